/*
 * Holds a settings row's two text views, kept as the row's tag so recycled rows skip findViewById.
 */
package org.daldaro.app.videospider;

import android.widget.TextView;

public final class SettingViewHolder {
	public TextView titleView;
	public TextView detailView;
	
	final SettingsAdapter adapter;
	
	public SettingViewHolder(SettingsAdapter adapter) {
		this.adapter = adapter;
	}
}
