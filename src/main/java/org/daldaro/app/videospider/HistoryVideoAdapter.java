/*
 * Binds HistoryVideoDialog's history list to list rows, reading entries straight from
 * dialog.history so appended pages show after notifyDataSetChanged. Each row shows code, duration,
 * size, download count, watch date, info text and a thumbnail loaded through the dialog's image
 * loader. Inflated rows keep their child views in a HistoryVideoViewHolder stored as the row's
 * tag, so recycled rows skip findViewById.
 */
package org.daldaro.app.videospider;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.daldaro.app.videospider.db.entity.HistoryVideoEntity;
import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.util.PathConfig;

final class HistoryVideoAdapter extends BaseAdapter {
    final HistoryVideoDialog dialog;
    /**
     * Info text longer than this is cut: 350 characters show as the first 300 plus "...".
     */
    int maxInfoLength = 300;
    /**
     * Reassigned on every getView call, so it holds only the last bound row's views.
     */
    private HistoryVideoViewHolder holder = null;
    private LayoutInflater inflater;

    public HistoryVideoAdapter(HistoryVideoDialog dialog) {
        super();
        this.dialog = dialog;
        inflater = LayoutInflater.from(dialog.context);
    }

    @Override
    public final int getCount() {
        return dialog.history.size();
    }

    @Override
    public final Object getItem(int position) {
        return dialog.history.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is just the position, not the database id; the entity id goes into the holder
        // instead.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Log.w("VideoHistoryActivity", "position=" + position + ", url=" + ((HistoryVideoEntity) dialog.history.get(position)).getImgUrl());
        if(convertView == null) {
            holder = new HistoryVideoViewHolder(this);
            convertView = inflater.inflate(R.layout.layout_video_listview, null);
            holder.title = (TextView) convertView.findViewById(R.id.text_video_title);
            holder.info = (TextView) convertView.findViewById(R.id.text_video_info);
            holder.time = (TextView) convertView.findViewById(R.id.text_video_time);
            holder.size = (TextView) convertView.findViewById(R.id.text_video_size);
            holder.download = (TextView) convertView.findViewById(R.id.text_video_download);
            holder.date = (TextView) convertView.findViewById(R.id.text_video_date);
            holder.photo = (ImageView) convertView.findViewById(R.id.img_photo);
            convertView.setTag(holder);
        }
        else {
            holder = (HistoryVideoViewHolder) convertView.getTag();
        }

        HistoryVideoEntity video = (HistoryVideoEntity) dialog.history.get(position);
        holder.title.setText(video.getCode());
        holder.time.setText(video.getVideoTime());
        holder.size.setText(video.getVideoSize());
        // A download count of zero or less shows blank text, which also clears a count left on a
        // recycled row.
        if(video.getDownload() > 0) {
            holder.download.setText(String.valueOf(video.getDownload()));
        }
        else {
            holder.download.setText("");
        }

        // Set visible again on every bind.
        holder.date.setVisibility(View.VISIBLE);
        holder.date.setText(CommonUtils.formatDate(video.getWatchDate(), "yyyy-MM-dd HH:mm:ss"));
        String info = video.getInfo();
        // getInfo must not be null here, since length() is called on it directly.
        if(info.length() > maxInfoLength) {
            holder.info.setText(info.substring(0, maxInfoLength) + "...");
        }
        else {
            holder.info.setText(info);
        }

        // Only entries with an encoded image URL are requested; the cache file path is
        // CACHE_PATH_ONE followed by that encoded URL.
        if(CommonUtils.isNotEmpty(video.getEncodedImgUrl())) {
            try {
                dialog.imageLoader.display(position, video.getImgUrl(), PathConfig.CACHE_PATH_ONE + video.getEncodedImgUrl(), holder.photo);
                // The callback is set on the shared loader at each bind; it only draws into rows
                // inside the dialog's visible range.
                dialog.imageLoader.setImageLoadCallback(new HistoryImageCallback(this));
            }
            catch(NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Rows without an image get the default picture, so a recycled row never keeps another
            // entry's thumbnail.
            holder.photo.setImageResource(R.drawable.photo_bg_default);
        }

        holder.entityId = ((HistoryVideoEntity) dialog.history.get(position)).getId();
        return convertView;
    }
}
