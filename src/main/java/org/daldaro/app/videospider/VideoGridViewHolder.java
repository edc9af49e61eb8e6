/*
 * Holds the image, title and encoded image path of one favorite grid cell, kept as its tag.
 */
package org.daldaro.app.videospider;

import android.widget.ImageView;
import android.widget.TextView;

public final class VideoGridViewHolder {
    public ImageView image;
    public TextView title;
    public String imagePath;
    final VideoGridAdapter adapter;
    public VideoGridViewHolder(VideoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
