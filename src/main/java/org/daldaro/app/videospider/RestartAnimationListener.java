/*
 * When the splash animation ends, opens VideoSpiderActivity and closes the splash activity with a
 * fade transition.
 */
package org.daldaro.app.videospider;

import android.content.Intent;
import android.view.animation.Animation;

final class RestartAnimationListener implements Animation.AnimationListener {
    final LoadingTask splash;

    RestartAnimationListener(LoadingTask splash) {
        this.splash = splash;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // splash.activity is both the launching context and the activity that is finished next.
        Intent intent = new Intent(splash.activity, VideoSpiderActivity.class);
        splash.activity.startActivity(intent);
        splash.activity.finish();
        // overridePendingTransition must follow startActivity or finish to affect that transition.
        splash.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Setting window animations to 0 drops the window's own animation so only the fade shows.
        splash.activity.getWindow().setWindowAnimations(0);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
