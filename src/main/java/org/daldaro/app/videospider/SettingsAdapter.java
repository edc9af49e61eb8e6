/*
 * Feeds the settings dialog's item list into its ListView. A row layout is inflated only when no
 * recycled view is passed in; otherwise the holder stored in the view's tag is reused, and either
 * way the item's title and detail are written into it.
 */
package org.daldaro.app.videospider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class SettingsAdapter extends BaseAdapter {
	final SettingsDialog dialog;
	
	public SettingsAdapter(SettingsDialog dialog) {
		this.dialog = dialog;
		inflater = LayoutInflater.from(dialog.getContext());
	}

	private LayoutInflater inflater;
	private SettingViewHolder holder = null;

	public final int getCount() {
		return dialog.settingItems.size();
	}

	public final Object getItem(int position) {
		// No item object or stable id is provided; the dialog handles clicks by position alone.
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new SettingViewHolder(this);
			convertView = inflater.inflate(R.layout.layout_video_setting_listview, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.text_setting_title);
			holder.detailView = (TextView) convertView.findViewById(R.id.text_setting_detail);
			convertView.setTag(holder); 
		} else {
			// A recycled view always carries the holder set when it was first inflated.
			holder = (SettingViewHolder) convertView.getTag();
		}
		// Positions map straight to list indices, so the order items are added in the dialog's
		// onCreate is the order shown.
		SettingItem item = (SettingItem) dialog.settingItems.get(position);
		holder.titleView.setText(item.title);
		holder.detailView.setText(item.detail);
		return convertView;
	}
}
