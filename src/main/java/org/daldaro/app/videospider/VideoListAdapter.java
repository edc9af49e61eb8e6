/*
 * Binds VideoEntity items from the activity's video list to list rows. It reuses the
 * VideoViewHolder stored in a recycled row's tag and writes title, duration, size, publish date,
 * download count and a shortened description into it. Thumbnails are handed to the activity's
 * image loader with a local path in the first cache directory, and an ImageLoadListener shows them
 * only while the row stays visible.
 */
package org.daldaro.app.videospider;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.daldaro.app.videospider.db.entity.VideoEntity;
import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.util.PathConfig;

/**
 * 视频列表封装类
 * 
 */
final class VideoListAdapter extends BaseAdapter {
	final VideoListActivity activity;
	
	public VideoListAdapter(VideoListActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	private LayoutInflater inflater;
	private VideoViewHolder holder = null;
	/**
	 * Descriptions longer than this many characters are cut to it and get "..." appended, so at
	 * most 303 characters are shown.
	 */
	int maxInfoLength = 300;

	public final int getCount() {
		return activity.videoList.size();
	}

	public final Object getItem(int position) {
		return this.activity.videoList.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		Log.w("VideoListActivity", "position=" + position + ", url=" + ((VideoEntity) activity.videoList.get(position)).getImgUrl());
		
		// Views are looked up only when a row is first inflated; recycled rows take their holder
		// from the tag.
		if (convertView == null) {
			holder = new VideoViewHolder(this);
			convertView = inflater.inflate(R.layout.layout_video_listview, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.text_video_title);
			holder.infoView = (TextView) convertView.findViewById(R.id.text_video_info);
			holder.timeView = (TextView) convertView.findViewById(R.id.text_video_time);
			holder.sizeView = (TextView) convertView.findViewById(R.id.text_video_size);
			holder.dateView = (TextView) convertView.findViewById(R.id.text_video_date);
			holder.downloadView = (TextView) convertView.findViewById(R.id.text_video_download);
			holder.photoView = (ImageView) convertView.findViewById(R.id.img_photo);
			convertView.setTag(holder); 
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}
		VideoEntity videoInfo = (VideoEntity) activity.videoList.get(position);
		// 视频标题
		holder.titleView.setText(videoInfo.getTitle());
		// 播放时间
		holder.timeView.setText(videoInfo.getVideoTime());
		// 视频尺寸
		holder.sizeView.setText(videoInfo.getVideoSize());
		// 发布日期
		holder.dateView.setText(CommonUtils.formatDate(videoInfo.getPublishTime(), "yyyy-MM-dd HH:mm"));
		// 下载量
		if (videoInfo.getDownload() > 0) {
			holder.downloadView.setText(String.valueOf(videoInfo.getDownload()));
		} else {
			holder.downloadView.setText("");
		}
		// 简介
		String infoText = videoInfo.getInfo();
		String finalInfo = infoText;
		// A 450-character description becomes its first 300 characters plus "..."; one of exactly
		// 300 stays as it is.
		if (infoText.length() > maxInfoLength) {
			finalInfo = infoText.substring(0, maxInfoLength) + "...";
		}
		holder.infoView.setText(finalInfo);
		// Images load only when an encoded URL exists; the local file path is the first cache
		// directory plus that encoded URL, the same directory CacheCleaner empties.
		if (CommonUtils.isNotEmpty(videoInfo.getEncodedImgUrl())) {
			try {
				activity.imageLoader.display(position, videoInfo.getImgUrl(), PathConfig.CACHE_PATH_ONE + videoInfo.getEncodedImgUrl(), holder.photoView);
				// A fresh listener is set on each bind; it checks the row's position against the
				// visible range before showing a loaded bitmap.
				activity.imageLoader.setImageLoadCallback(new ImageLoadListener(this));
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		} else {
			// A recycled row must not keep the previous item's picture.
			holder.photoView.setImageResource(R.drawable.photo_bg_default);
		}
		// set ID to holder.
		holder.entityId = ((VideoEntity) activity.videoList.get(position)).getId();
		return convertView;
	}
}
