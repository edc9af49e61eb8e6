/*
 * Holds the image and title views of one category grid cell, kept as that cell's tag.
 */
package org.daldaro.app.videospider;

import android.widget.ImageView;
import android.widget.TextView;

public final class MyVideoCatViewHolder {
    public ImageView image;
    public TextView title;
    final MyVideoCatAdapter adapter;
    public MyVideoCatViewHolder(MyVideoCatAdapter adapter) {
        this.adapter = adapter;
    }
}
