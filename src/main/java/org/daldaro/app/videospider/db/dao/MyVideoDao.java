package org.daldaro.app.videospider.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.db.entity.MyVideoEntity;

/**
 * 对我的视频表进行操作的工具类
 * 针对表的增删改查方法
 */
public final class MyVideoDao {
	private SQLiteDatabase database;

	public MyVideoDao(SQLiteDatabase paramSQLiteDatabase) {
		this.database = paramSQLiteDatabase;
	}

	/**
	 * Same column mapping as HistoryVideoDao.insert. Returns 0 when the connection is null or
	 * closed.
	 */
	public final long insert(MyVideoEntity paramMyVideoEntity) {
		ContentValues localContentValues = new ContentValues();

		localContentValues.put("t_code", paramMyVideoEntity.getCode());
		localContentValues.put("t_title", paramMyVideoEntity.getTitle());
		localContentValues.put("t_publishtime",
				CommonUtils.formatDate(paramMyVideoEntity.getPublishTime(),
						"yyyy-MM-dd HH:mm:ss"));
		localContentValues.put("t_imgurl", paramMyVideoEntity.getImgUrl());
		localContentValues.put("t_videosize", paramMyVideoEntity.getVideoSize());
		localContentValues.put("t_videotime", paramMyVideoEntity.getVideoTime());
		localContentValues.put("t_videourl", paramMyVideoEntity.getVideoUrl());
		localContentValues.put("t_info", paramMyVideoEntity.getInfo());
		localContentValues.put("t_source", paramMyVideoEntity.getSource());
		localContentValues.put("t_download", Integer.valueOf(paramMyVideoEntity.getDownload()));
		localContentValues.put("t_del", Integer.valueOf(paramMyVideoEntity.getDel()));
		localContentValues.put("t_last_playback_date",
				CommonUtils.formatDate(paramMyVideoEntity.getWatchDate(),
						"yyyy-MM-dd HH:mm:ss"));
		localContentValues.put("t_last_playback_position", Long.valueOf(paramMyVideoEntity.getLastPlaybackPosition()));
		if ((this.database != null) && (this.database.isOpen())) {
			return this.database.insert(MyVideoEntity.TABLE_NAME, null,
					localContentValues);
		}
		return 0L;
	}

	/**
	 * 返回一个元祖列表
	 * 执行一个String的查询语句
	 * 
	 * 输入 ：String
	 * SQL命令的字符串
	 * 
	 * 返回：ArrayList<MyVideoEntity>类型
	 * 返回获取到的查询结果所构造的Entity类列表
	 */
	public final ArrayList queryRaw(String paramString) {
		ArrayList localArrayList = new ArrayList();

		Cursor localCursor = this.database.rawQuery(paramString, null);
		if (localCursor.moveToFirst()) {
			do {
				MyVideoEntity localMyVideoEntity = new MyVideoEntity();

				// The statement may select any subset of columns. Each field is set only when its
				// column is present, so "SELECT t_id, t_title FROM t_my_video" fills just the id
				// and title.
				int i = localCursor.getColumnIndex("t_id");
				if (i != -1) {
					localMyVideoEntity.setId(localCursor
							.getLong(i));
				}
				i = localCursor.getColumnIndex("t_code");
				if (i != -1) {
					localMyVideoEntity.setCode(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_title");
				if (i != -1) {
					localMyVideoEntity.setTitle(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_publishtime");
				if (i != -1) {
					localMyVideoEntity.setPublishTime(CommonUtils.parseDate(
							localCursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
				}
				i = localCursor.getColumnIndex("t_imgurl");
				if (i != -1) {
					localMyVideoEntity.setImgUrl(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_videosize");
				if (i != -1) {
					localMyVideoEntity.setVideoSize(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_videotime");
				if (i != -1) {
					localMyVideoEntity.setVideoTime(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_videourl");
				if (i != -1) {
					localMyVideoEntity.setVideoUrl(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_info");
				if (i != -1) {
					localMyVideoEntity.setInfo(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_source");
				if (i != -1) {
					localMyVideoEntity.setSource(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_download");
				if (i != -1) {
					localMyVideoEntity.setDownload(localCursor
							.getInt(i));
				}
				i = localCursor.getColumnIndex("t_del");
				if (i != -1) {
					localMyVideoEntity.setDel(localCursor.getInt(i));
				}
				i = localCursor.getColumnIndex("t_last_playback_date");
				if (i != -1) {
					localMyVideoEntity.setWatchDate(CommonUtils.parseDate(
							localCursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
				}
				i = localCursor.getColumnIndex("t_last_playback_position");
				if (i != -1) {
					localMyVideoEntity.setLastPlaybackPosition((long) localCursor
							.getInt(i));
				}

				localArrayList.add(localMyVideoEntity);
			} while (localCursor.moveToNext());
		}
		if (localCursor != null) {
			localCursor.close();
		}
		return localArrayList;
	}

	public final List query(String paramString,
			String[] paramArrayOfString) {
		List localArrayList = new ArrayList();
		// The array length has to match the number of names assigned below; a fifteenth name
		// would throw ArrayIndexOutOfBoundsException.
		String[] arrayOfString = new String[14];

		arrayOfString[0] = "t_id";
		arrayOfString[1] = "t_code";
		arrayOfString[2] = "t_title";
		arrayOfString[3] = "t_publishtime";
		arrayOfString[4] = "t_imgurl";
		arrayOfString[5] = "t_videosize";
		arrayOfString[6] = "t_videotime";
		arrayOfString[7] = "t_videourl";
		arrayOfString[8] = "t_info";
		arrayOfString[9] = "t_source";
		arrayOfString[10] = "t_download";
		arrayOfString[11] = "t_last_playback_date";
		arrayOfString[12] = "t_last_playback_position";
		arrayOfString[13] = "t_del";
		// No ORDER BY or LIMIT is passed, so every matching row comes back in whatever order
		// SQLite returns it.
		Cursor localCursor = this.database.query(MyVideoEntity.TABLE_NAME,
				arrayOfString, paramString, paramArrayOfString, null, null,
				null, null);
		// An empty result leaves the list empty.
		if (localCursor.moveToFirst()) {
			do {
				MyVideoEntity localMyVideoEntity = new MyVideoEntity();
				int i = localCursor.getColumnIndex("t_id");
				if (i != -1) {
					localMyVideoEntity.setId(localCursor
							.getLong(i));
				}
				i = localCursor.getColumnIndex("t_code");
				if (i != -1) {
					localMyVideoEntity.setCode(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_title");
				if (i != -1) {
					localMyVideoEntity.setTitle(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_publishtime");
				if (i != -1) {
					localMyVideoEntity.setPublishTime(CommonUtils.parseDate(
							localCursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
				}
				i = localCursor.getColumnIndex("t_imgurl");
				if (i != -1) {
					localMyVideoEntity.setImgUrl(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_videosize");
				if (i != -1) {
					localMyVideoEntity.setVideoSize(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_videotime");
				if (i != -1) {
					localMyVideoEntity.setVideoTime(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_videourl");
				if (i != -1) {
					localMyVideoEntity.setVideoUrl(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_info");
				if (i != -1) {
					localMyVideoEntity.setInfo(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_source");
				if (i != -1) {
					localMyVideoEntity.setSource(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_download");
				if (i != -1) {
					localMyVideoEntity.setDownload(localCursor
							.getInt(i));
				}
				i = localCursor.getColumnIndex("t_del");
				if (i != -1) {
					localMyVideoEntity.setDel(localCursor
							.getInt(i));
				}
				i = localCursor.getColumnIndex("t_last_playback_date");
				if (i != -1) {
					localMyVideoEntity.setWatchDate(CommonUtils.parseDate(
							localCursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
				}
				i = localCursor.getColumnIndex("t_last_playback_position");
				if (i != -1) {
					localMyVideoEntity.setLastPlaybackPosition((long) localCursor
							.getInt(i));
				}

				localArrayList.add(localMyVideoEntity);
			} while (localCursor.moveToNext());
		}
		if (localCursor != null) {
			localCursor.close();
		}
		return localArrayList;
	}

	/**
	 * 根据视频的t_id，删除数据库中对应的视频记录
	 * @param paramLong
	 * 		要删除的t_id的值
	 * @return
	 * 		操作是否成功
	 */
	public final boolean deleteById(long paramLong) {
		// Returns true only if a row with this t_id existed and was removed.
		return this.database.delete(MyVideoEntity.TABLE_NAME,
				new StringBuilder().append("t_id=").append(paramLong).toString(),
				null) > 0;
	}
}
