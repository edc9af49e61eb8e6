/*
 * Loads bitmaps for image views through three tiers: a map of soft references keyed by URL, a
 * decoded local file, and an HTTP download written to that file. display shows a placeholder and
 * answers at once from the map on a hit. Otherwise it queues a BitmapLoadTask on a pool of
 * threadCount threads, or on a new Thread when threadCount is 0, and the result comes back through
 * ImageLoadHandler. getBitmap runs on those worker threads and fills the shared map, which is why
 * the map is synchronized. Decoding is subsampled to scaleX by scaleY when both are nonzero.
 */
package org.daldaro.app.videospider.extension;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.daldaro.app.videospider.R;
import org.daldaro.app.videospider.util.CommonUtils;

public final class ImageLoader {
	// 线程池数量
	private int threadCount;
	/**
	 * Zero on either axis means decodeFile decodes at full size.
	 */
	private float scaleX = 0.0F;  
	private float scaleY = 0.0F;
	// 存放内存缓寸
	private Map memoryCache;
	
	private ExecutorService executor;
	
	ImageLoadCallback callback;

	public ImageLoader() {
		// Default: three pool threads and no scaling.
		this(3, (byte) 0);
	}

	/**
	 * 指定线程数量的构造，图片按150x150缩放
	 * @param threadCount 线程池数量
	 */
	public ImageLoader(int threadCount) {
		this(threadCount, (byte) 0);
		scaleX = 150.0F;
		scaleY = 150.0F;
	}

	/**
	 * The byte argument only separates this signature from the public int constructor; when
	 * threadCount is 0 no pool is created.
	 */
	private ImageLoader(int threadCount, byte unused) {
		this.threadCount = threadCount;
		memoryCache = Collections.synchronizedMap(new HashMap());
		if (threadCount > 0){
			executor = Executors.newScheduledThreadPool(threadCount);
		}
	}

	/**
	 * 指定缩放尺寸的构造
	 * @param scaleX
	 * @param scaleY
	 */
	public ImageLoader(float scaleX, float scaleY) {
		// this() sets up three threads before the scale fields are overwritten.
		this();
		this.scaleX = scaleX;
        this.scaleY = scaleY;
	}
	
	/**
	 * 下载图片到本地文件后再解码
	 * @param url
	 * @param filePath
	 * @param referer
	 * @return
	 */
	private Bitmap downloadAndDecode(final String url, String filePath, final String referer) {
		try {
			// download closes the FileOutputStream itself and swallows network errors, so the
			// decodeFile result below is the only sign of success.
			HttpDownloader.download(url, referer, new FileOutputStream(filePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return decodeFile(filePath);
	}

	/**
	 * 从给定的文件路径中生成bitmap对象
	 * @param filePath 给定的文件路径
	 * @return 生成的bitmap对象
	 */
	private Bitmap decodeFile(final String filePath) {
		File file = new File(filePath);
		Bitmap bitmap = null;
		if (file.exists() && file.isFile()) {
			// Example: the int constructor sets 150 by 150, so files go through
			// decodeSampledBitmap; the no-argument constructor leaves 0 and decodes at full size.
			if (scaleX != 0.0F && scaleY != 0.0F) {
				bitmap = CommonUtils.decodeSampledBitmap(file.getAbsolutePath(), scaleX, scaleY);
			} else {
				bitmap = CommonUtils.decodeBitmap(file.getAbsolutePath());
			}
		}
		return bitmap;
	}

	/**
	 * Blocking lookup used by BitmapLoadTask: memory first, then the file at filePath, then the
	 * network into that same file. A cleared soft reference is evicted before the lookup falls
	 * through. A null result is cached too, as a SoftReference to null, so the next display for
	 * that URL finds the reference, sees null, removes it and loads again.
	 */
	public final Bitmap getBitmap(String url, String filePath, String referer) {
		Bitmap bitmap = null;
		// 从内存缓存中查询图片
		SoftReference reference = (SoftReference) memoryCache.get(url);
		if (reference != null) {
			bitmap = (Bitmap) reference.get();
			if (bitmap != null) {
				return bitmap;
			} else {
				memoryCache.remove(url);
			}
		}
		// 从本地图片的加载
		bitmap = decodeFile(filePath);
		if (bitmap == null) {
			// 从网络图片的加载
			bitmap = downloadAndDecode(url, filePath, referer);
		}
		// 将新加载的图片设置缓存
		reference = new SoftReference(bitmap);
	    memoryCache.put(url, reference);
		// The local variable still holds the bitmap strongly, so get() returns the same object
		// that was just cached.
		bitmap = (Bitmap) reference.get();
		return bitmap;
	}

	/**
	 * 清除图片管理的缓存
	 */
	public final void clearCache() {
		// The map is emptied and replaced, never nulled, since tasks still running use it. The
		// executor is shut down, so pooled tasks submitted later are rejected and only logged.
		if (memoryCache != null) {
			memoryCache.clear();
			memoryCache = Collections.synchronizedMap(new HashMap());
		}
		if (executor != null) {
			executor.shutdown();
		}
	}

	public final void display(int position,  String url, String filePath, ImageView imageView) {
		// The placeholder shows until a cached or loaded bitmap replaces it, so a reused view
		// drops its previous image at once.
		imageView.setImageResource(R.drawable.photo_bg_default);		
		if (memoryCache == null) {
			memoryCache = new HashMap();
		}
		
		SoftReference reference = (SoftReference) memoryCache.get(url);
		if (reference !=  null) {
			Bitmap bitmap = (Bitmap) reference.get();
			if (bitmap != null) {
				if (callback != null) {
					callback.onImageLoaded(position, bitmap, imageView);
				} else {
					imageView.setImageBitmap(bitmap);	
				}
				return;
			} else {
				// 清除无用图片的缓存
				memoryCache.remove(url);
			}
			
		}
		// Each request gets its own handler to carry position and view back; it is created on the
		// calling thread, which therefore needs a Looper, as the UI thread has.
		ImageLoadHandler handler = new ImageLoadHandler(this, position, url, imageView);
		if (threadCount == 0) {
			new Thread(new BitmapLoadTask(this, url, filePath, handler)).start();
		} else {
			try {
				// After clearCache has shut the pool down, execute throws
				// RejectedExecutionException; it is printed and the view keeps the placeholder.
				executor.execute(new BitmapLoadTask(this, url, filePath, handler));
			} catch (RejectedExecutionException reject) {
				reject.printStackTrace();
			}	
		}		
	}
	
	/**
	 * 图片下载完后的回调处理
	 * @param callback
	 */
	public final void setImageLoadCallback(ImageLoadCallback callback){
		// Applies to every later delivery, including loads already queued, since handlers read the
		// field when their message arrives.
		this.callback = callback;
	}
}
