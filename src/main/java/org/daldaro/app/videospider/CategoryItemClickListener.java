package org.daldaro.app.videospider;

import android.view.View;
import android.widget.AdapterView;

import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final VideoSpiderActivity activity;

    CategoryItemClickListener(VideoSpiderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter's items must be MyVideoCatEntity objects; the clicked one goes to
        // openCategory unchanged.
        VideoSpiderActivity.openCategory(activity, ((MyVideoCatEntity) parent.getItemAtPosition(position)));
    }
}
