/*
 * Binds the activity's favoriteList to grid cells showing each video's thumbnail and code. Each
 * cell's image view is tagged with its position so VideoGridImageCallback can drop bitmaps that
 * arrive after the cell was reused. Thumbnails load through the activity's shared image loader
 * from the cache path built from the encoded image URL.
 */
package org.daldaro.app.videospider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.daldaro.app.videospider.db.entity.MyVideoEntity;
import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.util.PathConfig;

final class VideoGridAdapter extends BaseAdapter {
    final VideoSpiderActivity activity;
    private VideoGridViewHolder holder = null;
    private LayoutInflater inflater;

    public VideoGridAdapter(VideoSpiderActivity activity) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount() {
        // Count and items come from activity.favoriteList, the same list MyVideoItemClickListener
        // indexes on a tap.
        return activity.favoriteList.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.favoriteList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row id is the position, not a video field.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // New cells store their views in a holder set as the view's tag; recycled cells read it
        // back.
        if(convertView == null) {
            holder = new VideoGridViewHolder(this);
            convertView = this.inflater.inflate(R.layout.gridview_img, null);
            holder.image = (ImageView) convertView.findViewById(R.id.grid_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.grid_item_title);
            convertView.setTag(this.holder);
        }
        else {
            holder = (VideoGridViewHolder) convertView.getTag();
        }

        // Set before the image request so the callback can compare it with the position it loaded
        // for.
        holder.image.setTag(Integer.valueOf(position));
        MyVideoEntity video = (MyVideoEntity) activity.favoriteList.get(position);
        // Videos with no encoded image URL get the default picture and no load request.
        if(CommonUtils.isNotEmpty(video.getEncodedImgUrl())) {
            try {
                activity.imageLoader.display(position, video.getImgUrl(), PathConfig.CACHE_PATH_ONE + video.getEncodedImgUrl(), holder.image);
                activity.imageLoader.setImageLoadCallback(new VideoGridImageCallback(this));
            }
            catch(NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            holder.image.setImageResource(R.drawable.photo_bg_default);
        }

        holder.title.setText(video.getCode());
        // Stores the encoded image URL in the holder, so it is null or empty for videos with none.
        holder.imagePath = video.getEncodedImgUrl();
        return convertView;
    }
}
