/*
 * Holds the name text and add button of one category row, kept as that row's tag.
 */
package org.daldaro.app.videospider;

import android.widget.ImageView;
import android.widget.TextView;

public final class SysVideoCatViewHolder {
    public TextView name;
    public ImageView addButton;
    final SysVideoCatAdapter adapter;
    public SysVideoCatViewHolder(SysVideoCatAdapter adapter) {
        this.adapter = adapter;
    }
}
