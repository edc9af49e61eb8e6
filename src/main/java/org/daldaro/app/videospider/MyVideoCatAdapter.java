/*
 * Binds a caller-supplied list of MyVideoCatEntity objects to grid cells showing an image and a
 * name. A cell whose entity name equals a fixed marker shows the add-category button instead of an
 * image and caption. Each cell's image view is tagged with its position so MyVideoCatImageCallback
 * can drop bitmaps that arrive after the cell was reused.
 */
package org.daldaro.app.videospider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;
import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.util.PathConfig;

final class MyVideoCatAdapter extends BaseAdapter {
    final VideoSpiderActivity activity;
    private MyVideoCatViewHolder holder = null;
    private LayoutInflater inflater;
    /**
     * The list given to the constructor; getItems returns this same instance, so callers see and
     * change what the grid shows.
     */
    private List items;

    public MyVideoCatAdapter(VideoSpiderActivity activity, List items) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    public final List getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row id is the position, not any entity field.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // New cells store their views in a holder set as the view's tag; recycled cells read it
        // back.
        if(convertView == null) {
            holder = new MyVideoCatViewHolder(this);
            convertView = inflater.inflate(R.layout.gridview_img, null);
            holder.image = (ImageView) convertView.findViewById(R.id.grid_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.grid_item_title);
            convertView.setTag(holder);
        }
        else {
            holder = (MyVideoCatViewHolder) convertView.getTag();
        }

        MyVideoCatEntity cat = (MyVideoCatEntity) items.get(position);
        // The tag is set before the placeholder check so every cell, the add button included,
        // carries its current position.
        holder.image.setTag(Integer.valueOf(position));
        // Placeholder entry that shows the "add category" button
        if("add_my_video_cat_0099885".equals(cat.getName())) {
            holder.image.setImageResource(R.drawable.btn_xxx_add_item);
            holder.title.setText("");
            // Returns early so the add cell gets no image request and an empty caption.
            return convertView;
        }

        // Images load from CACHE_PATH_ONE plus the encoded URL; entries without one get no
        // request and show the default image.
        if(CommonUtils.isNotEmpty(cat.getEncodedImgUrl())) {
            try {
                activity.imageLoader.display(position, cat.getImgUrl(), PathConfig.CACHE_PATH_ONE + cat.getEncodedImgUrl(), this.holder.image);
                // The callback is set on the activity's shared loader on each bind.
                activity.imageLoader.setImageLoadCallback(new MyVideoCatImageCallback(this));
            }
            catch(NullPointerException e) {
                // A null pointer from the loader is printed and the cell keeps whatever image it
                // had.
                e.printStackTrace();
            }
        } else {
            holder.image.setImageResource(R.drawable.photo_bg_default);
        }

        // The caption uses getName, the same field the placeholder marker is compared against.
        holder.title.setText(cat.getName());
        return convertView;
    }
}
