/*
 * Plays a top video when its view is tapped, using the position stored in the view's tag.
 */
package org.daldaro.app.videospider;

import android.view.View;

import org.daldaro.app.videospider.db.entity.VideoEntity;

final class VideoClickListener implements View.OnClickListener {
    final VideoSpiderActivity activity;

    VideoClickListener(VideoSpiderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be an Integer position; any other tag fails the cast.
        int position = ((Integer) view.getTag()).intValue();
        // Positions past the end of topVideos do nothing: tag 5 with five videos is ignored.
        if (position < activity.topVideos.size()) {
            VideoSpiderActivity.playVideo(activity, ((VideoEntity) activity.topVideos.get(position)));
        }
    }
}
