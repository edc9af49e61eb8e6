/*
 * Concrete view for layout inflation; it adds nothing to ImageViewTouchBase's fitting, centering
 * and back-key zoom reset.
 */
package org.daldaro.app.videospider.extension;

import android.content.Context;
import android.util.AttributeSet;

public class ImageViewTouch extends ImageViewTouchBase {

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
