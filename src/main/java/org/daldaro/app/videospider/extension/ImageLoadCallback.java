/*
 * Lets a caller apply a loaded bitmap itself instead of ImageLoader setting it on the view.
 */
package org.daldaro.app.videospider.extension;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成后的回调接口
 *
 */
public interface ImageLoadCallback {
	void onImageLoaded(int position, Bitmap bitmap, ImageView imageView);
}
