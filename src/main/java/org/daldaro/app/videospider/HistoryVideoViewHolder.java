package org.daldaro.app.videospider;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one history row; the adapter fills entityId with the entry id.
 */
public final class HistoryVideoViewHolder {
    public TextView title;
    public TextView info;
    public TextView time;
    public TextView size;
    public TextView date;
    public TextView download;
    public ImageView photo;
    long entityId;
    final HistoryVideoAdapter adapter;
    public HistoryVideoViewHolder(HistoryVideoAdapter adapter) {
        this.adapter = adapter;
    }
}
