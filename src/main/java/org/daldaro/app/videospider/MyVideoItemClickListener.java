/*
 * Plays the favorite video at the tapped position by passing the entity to
 * VideoSpiderActivity.playMyVideo.
 */
package org.daldaro.app.videospider;

import android.view.View;
import android.widget.AdapterView;

import org.daldaro.app.videospider.db.entity.MyVideoEntity;

final class MyVideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoSpiderActivity activity;

    MyVideoItemClickListener(VideoSpiderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Reads activity.favoriteList directly, the list VideoGridAdapter shows, so grid positions
        // and list indexes match.
        VideoSpiderActivity.playMyVideo(activity, ((MyVideoEntity) activity.favoriteList.get(position)));
    }
}
