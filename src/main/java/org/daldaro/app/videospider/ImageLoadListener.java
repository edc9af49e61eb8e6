/*
 * Image-load callback for the video list that sets the bitmap only while its row position lies
 * within the activity's visible range, first to last inclusive, so loads for rows scrolled away
 * are dropped.
 */
package org.daldaro.app.videospider;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.daldaro.app.videospider.extension.ImageLoadCallback;

final class ImageLoadListener implements ImageLoadCallback { 
	final VideoListAdapter adapter;

	ImageLoadListener(VideoListAdapter adapter) {  
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(int position, Bitmap bitmap, ImageView imgView) {
		if (position >= adapter.activity.firstVisible && position <= adapter.activity.lastVisible) {
			imgView.setImageBitmap(bitmap);
		}
	}
}
