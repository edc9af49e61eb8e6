/*
 * Holds the seven views of one video row plus the id of the entity last bound to it, so a recycled
 * row is refilled without further view lookups.
 */
package org.daldaro.app.videospider;

import android.widget.ImageView;
import android.widget.TextView;

public final class VideoViewHolder {
	public TextView titleView;
	public TextView infoView;
	public TextView timeView;
	public TextView sizeView;
	public TextView dateView;
	public TextView downloadView;
	public ImageView photoView;
	final VideoListAdapter adapter;
	long entityId;
	
	public VideoViewHolder(VideoListAdapter adapter) {
		this.adapter = adapter;
	}
}
