/*
 * Loads the video list of one category. The body fetched by HttpLoader is parsed into video
 * entities tagged with the category code, and they replace that category's stored videos. The user
 * category with that system code then gets the first video's image URL and the fetch time. Times
 * live in private shared preferences under "lastupdate_" plus the code: getStoredLastModified
 * reads them before the fetch, and saveVideos writes them after the inserts.
 */
package org.daldaro.app.videospider.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.daldaro.app.videospider.db.dao.MyVideoCatDao;
import org.daldaro.app.videospider.db.dao.VideoDao;
import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;
import org.daldaro.app.videospider.db.entity.VideoEntity;
import org.daldaro.app.videospider.util.CommonUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class VideoLoader extends HttpLoader {
	/**
	 * Tags every parsed video, picks which stored videos are deleted, finds the user category and
	 * forms the preferences key.
	 */
	private String catCode;
	private Context context;
	private SQLiteDatabase database;
	
	/**
	 * Holds the image URL of the first video in the last non-empty saved list. It stays null until
	 * such a save, and an empty list keeps the previous value.
	 */
	private String latestVideoKey;
	
	private SharedPreferences prefs;

	public VideoLoader(Context context, SQLiteDatabase database, String url, String code) {
		super(url);
		this.context = context;
		this.catCode = code;
		this.database = database;
	}
	
	private void saveLastModified(Date lastModified) {
		// 设置最后更新时间
		if (lastModified != null) {
			prefs = context.getSharedPreferences("org.daldaro.app.videospider.lastupdate", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("lastupdate_" + catCode, lastModified.toGMTString());
			editor.commit();
		}
	}

	/**
	 * 保存或更新视频数据
	 */
	private void saveVideos(List videos) {
		VideoDao videoDao = new VideoDao(database);
		if (videos != null && videos.size() > 0) {
			// Deletes only this category's videos, and only when the new list has entries.
			videoDao.deleteByCode(catCode);
		}
		videoDao.beginTransaction();
		try {
			for (Iterator<VideoEntity> iterator = videos.iterator(); iterator
					.hasNext();) {
				VideoEntity video = iterator.next();
				// Every inserted video starts neither deleted nor a favorite.
				video.setDel(0);
				video.setFavorites(0);
				videoDao.insert(video);
			}
			videoDao.setTransactionSuccessful();
		} finally {
			videoDao.endTransaction();
			// An empty array also reaches this line, so its time is stored. The next load then
			// skips the body unless the server time is newer.
			saveLastModified(getLastModified());
		}
		if (videos != null && videos.size() > 0) {
			// The first element of the JSON array is taken as the latest video.
			VideoEntity latestVideo = (VideoEntity)videos.get(0);
			this.latestVideoKey = latestVideo.getImgUrl();
			//保存更新时间
			MyVideoCatDao videoCatDao = new MyVideoCatDao(database);
			MyVideoCatEntity videoCat = videoCatDao.findBySysCode(catCode);
			// A category the user has not added has no row here, so nothing is updated.
			if (videoCat != null) {
				videoCat.setImgUrl(latestVideoKey);
				videoCat.setLastUpdate(getLastModified());
				videoCatDao.update(videoCat);
			}
		}
	}
	
	@Override
	protected final void onDataLoaded(String content) {
		// Null content, from an unchanged server time or a failed fetch, saves nothing.
		if (!CommonUtils.isEmpty(content)) {
			List videos = new ArrayList();
			try {
				JSONTokener jsonParser = new JSONTokener(content);
				JSONArray catArray = new JSONArray(jsonParser);
				int count = catArray.length();
				for (int i = 0; i < count; i++) {
					JSONObject catObject = (JSONObject)catArray.get(i);
					VideoEntity video = new VideoEntity();
					video.setCode(catCode);
					video.setTitle(catObject.getString("title"));
					// Parsed with the default locale. Empty or non-matching text gives a null
					// publish time instead of an error, because parseDate catches ParseException.
					video.setPublishTime(CommonUtils.parseDate(catObject.getString("publishTime"), "yyyy年M月d日 HH:mm"));
					video.setImgUrl(catObject.getString("imgUrl"));
					video.setVideoSize(catObject.getString("videoSize"));
					video.setVideoTime(catObject.getString("videoTime"));
					video.setVideoUrl(catObject.getString("videoUrl"));
					video.setInfo(catObject.getString("info"));
					video.setSource(catObject.getString("source"));
					try {
						// Whitespace is trimmed first, so " 12 " gives 12. A non-number, or "",
						// falls back to 0 and is logged instead of dropping the list.
						int download = Integer.parseInt(catObject.getString("download").trim());
						video.setDownload(download);
					} catch (NumberFormatException e) {
						video.setDownload(0);
						Log.e("LoadVideoData", "Download ~~", e);
					}
					videos.add(video);
				}
			} catch (JSONException e) {
				// A broken list saves nothing, not even its time, so it is fetched again.
				e.printStackTrace();
				return;
			}
			saveVideos(videos);
		}
	}

	@Override
	protected final Date getStoredLastModified() {
		Date lastModified = null;
		
		prefs = context.getSharedPreferences("org.daldaro.app.videospider.lastupdate", Context.MODE_PRIVATE);
		// A missing or empty value gives null, so the first load always accepts the fetched body.
		String lastModifiedStr = prefs.getString("lastupdate_" + catCode, null);
		if (CommonUtils.isNotEmpty(lastModifiedStr)) {
			lastModified = new Date(lastModifiedStr);
		}
		
		return lastModified;
	}

	public final String getLatestVideoKey() {
		return latestVideoKey;
	}
}
