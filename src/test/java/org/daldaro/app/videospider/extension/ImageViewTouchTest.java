/*
 * Checks ImageViewTouch, an ImageView that fits its bitmap through its image matrix and takes an
 * extra zoom through suppMatrix. Laying out a 100x50 bitmap in a 300x200 view gives a known fitted
 * matrix. After a zoom, a back key press restores that fit and is consumed; a second back, with
 * nothing zoomed, is not consumed.
 */
package org.daldaro.app.videospider.extension;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTouchTest {

	/**
	 * Reads the nine values of the current image matrix and checks scale and translation.
	 */
	private static void assertFitted(ImageViewTouch view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		// 100x50 in 300x200: the scale is 3 (4 for the height is over the cap), centred vertically.
		assertEquals(3f, values[Matrix.MSCALE_X], 0.001f);
		assertEquals(3f, values[Matrix.MSCALE_Y], 0.001f);
		assertEquals(0f, values[Matrix.MTRANS_X], 0.001f);
		// At scale 3 the image is 300x150, leaving 50 px of height, split 25 above and 25 below.
		assertEquals(25f, values[Matrix.MTRANS_Y], 0.001f);
	}

	@Test
	public void aBitmapIsFittedAndCentredAndBackResetsAZoom() {
		ImageViewTouch view = new ImageViewTouch(RuntimeEnvironment.getApplication(), null);
		view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 300, 200);
		assertFitted(view);

		// Doubles the zoom about the view's centre and applies the combined matrix, as a pinch
		// would.
		view.suppMatrix.postScale(2f, 2f, 150f, 100f);
		view.setImageMatrix(view.getImageViewMatrix());
		// FLAG_TRACKING marks the up event as the end of the tracked back press started by the
		// down event.
		KeyEvent up = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING);
		assertTrue(view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// While zoomed, back is consumed and the fitted matrix comes back.
		assertTrue(view.onKeyUp(KeyEvent.KEYCODE_BACK, up));
		assertFitted(view);
		// Not zoomed, back is left to the screen.
		assertFalse(view.onKeyUp(KeyEvent.KEYCODE_BACK, up));
	}
}
