/*
 * Binds the activity's displayedCats to rows of category names, each with a button on the right.
 * Top-level categories, with father code "0", show a forward arrow. Other categories show an add
 * or remove button that toggles membership through SysVideoCatToggleListener. The holder field is
 * package-visible because the toggle listener reads it.
 */
package org.daldaro.app.videospider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.daldaro.app.videospider.db.entity.SysVideoCatEntity;

final class SysVideoCatAdapter extends BaseAdapter {
    final SysVideoCatActivity activity;
    /**
     * Set on every getView call, so it holds the last bound row's views.
     */
    SysVideoCatViewHolder holder = null;
    private LayoutInflater inflater;

    public SysVideoCatAdapter(SysVideoCatActivity activity) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount() {
        // Count and items come from the activity's displayedCats, so changes there show after
        // notifyDataSetChanged.
        return activity.displayedCats.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.displayedCats.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row id is the position, not the category code.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // New rows store their views in a holder set as the view's tag; recycled rows read it
        // back.
        if(convertView == null) {
            holder = new SysVideoCatViewHolder(this);
            convertView = inflater.inflate(R.layout.layout_sys_video_cat_listview, null);
            holder.name = (TextView) convertView.findViewById(R.id.text_sys_video_cat_name);
            holder.addButton = (ImageView) convertView.findViewById(R.id.img_sys_video_cat_add);
            convertView.setTag(holder);
        }
        else {
            holder = (SysVideoCatViewHolder) convertView.getTag();
        }

        SysVideoCatEntity cat = (SysVideoCatEntity) activity.displayedCats.get(position);
        holder.name.setText(cat.getName());
        // Top-level categories open their sub-categories instead of being toggled
        if("0".equals(cat.getFatherCode())) {
            // Top-level rows drop a toggle listener left from the row's earlier use, and the arrow
            // is not clickable, so a tap on it reaches the row and opens the group.
            holder.addButton.setVisibility(View.VISIBLE);
            holder.addButton.setImageResource(R.drawable.arrow_forward);
            holder.addButton.setOnClickListener(null);
            holder.addButton.setClickable(false);
        }
        else {
            holder.addButton.setVisibility(View.VISIBLE);
            // The button image follows the checked flag: remove when checked, add when not.
            if(cat.getChecked()) {
                holder.addButton.setImageResource(R.drawable.btn_remove_item);
            }
            else {
                holder.addButton.setImageResource(R.drawable.btn_add_item);
            }

            // A new listener is made at each bind with this row's entity, so a recycled row acts
            // on the category it now shows.
            holder.addButton.setOnClickListener(new SysVideoCatToggleListener(this, cat));
        }

        return convertView;
    }
}
