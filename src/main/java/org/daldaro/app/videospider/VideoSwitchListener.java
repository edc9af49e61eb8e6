/*
 * When the top video scroller changes screen, shows that video's title and info and starts the
 * bottom appear animation.
 */
package org.daldaro.app.videospider;

import org.daldaro.app.videospider.db.entity.VideoEntity;
import org.daldaro.app.videospider.extension.OnScreenChangeListener;

final class VideoSwitchListener implements OnScreenChangeListener {
    final VideoSpiderActivity activity;

    VideoSwitchListener(VideoSpiderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScreenChanged() {
        // Screen indexes at or past the size of topVideos are skipped, so the text keeps the last
        // video shown.
        if (activity.topScrollLayout.getCurrentScreen() < activity.topVideos.size()) {
            VideoEntity video = (VideoEntity) activity.topVideos.get(activity.topScrollLayout.getCurrentScreen());
            activity.titleText.setText(video.getTitle());
            activity.bodyText.setText(video.getInfo());
            // The animation is set on the title layout and then started, so the text panel runs it
            // each time the screen changes.
            activity.topTitleLayout.setAnimation(activity.appearBottomAnim);
            activity.appearBottomAnim.start();
        }
    }
}
