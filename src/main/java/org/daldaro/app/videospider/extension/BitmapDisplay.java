package org.daldaro.app.videospider.extension;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * The bitmap an ImageViewTouchBase shows, and the matrix it is drawn with before it is fitted to
 * the view.
 */
final class BitmapDisplay {
	private Bitmap bitmap;
	private final Matrix defaultMatrix = new Matrix();

	final Bitmap getBitmap() {
		return bitmap;
	}

	final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * The default matrix draws the bitmap as it is.
	 */
	final void initMatrix() {
		defaultMatrix.reset();
	}

	final int getBitmapWidth() {
		return bitmap.getWidth();
	}

	final int getBitmapHeight() {
		return bitmap.getHeight();
	}

	final Matrix getDefaultMatrix() {
		return defaultMatrix;
	}
}
