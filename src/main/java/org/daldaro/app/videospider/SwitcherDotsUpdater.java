/*
 * Keeps the row of page dots under the category scroller in step with the current screen.
 */
package org.daldaro.app.videospider;

import android.widget.ImageView;

import org.daldaro.app.videospider.extension.OnScreenChangeListener;

final class SwitcherDotsUpdater implements OnScreenChangeListener {
    final VideoSpiderActivity activity;

    SwitcherDotsUpdater(VideoSpiderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScreenChanged() {
        // Each child of switchImgLayout is taken as one dot, with dot index equal to screen index.
        int childCount = activity.switchImgLayout.getChildCount();
        int index;
        for(index = 0; index < childCount; ++index) {
            ImageView dot = (ImageView) activity.switchImgLayout.getChildAt(index);
            // With three dots and current screen 1, the middle dot gets the selected image and the
            // other two the plain one.
            if (index == activity.catScrollLayout.getCurrentScreen()) {
                dot.setImageResource(R.drawable.image_switcher_btn_selected);
            }
            else {
                dot.setImageResource(R.drawable.image_switcher_btn);
            }
        }
    }
}
