/*
 * Sets a loaded bitmap on an ImageView only while the view's tag still equals the index the load
 * was started for, so a result for any other index is dropped.
 */
package org.daldaro.app.videospider;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.daldaro.app.videospider.extension.ImageLoadCallback;

final class TopImageBinder implements ImageLoadCallback {
	final VideoSpiderActivity activity;

	TopImageBinder(VideoSpiderActivity activity) {
		this.activity = activity;
	}

	// 绑定图片
	public final void onImageLoaded(int idx, Bitmap bitmap, ImageView imageview) {
		if (idx == ((Integer) imageview.getTag()).intValue())
			imageview.setImageBitmap(bitmap);
	}

}
