package org.daldaro.app.videospider.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.db.entity.HistoryVideoEntity;

/**
 * 对历史视频表视频进行操作的工具类
 */
public final class HistoryVideoDao {
	/**
	 * The caller supplies this connection and owns it. This class never opens or closes it.
	 */
	private SQLiteDatabase database;

	public HistoryVideoDao(SQLiteDatabase paramSQLiteDatabase) {
		this.database = paramSQLiteDatabase;
	}

	/**
	 * 插入一条历史视频记录，向数据库表中插入一条记录
	 * @param paramHistoryVideoEntity
	 * 		传入一个历史视频实体类，根据里面的内容向数据库中插入
	 * @return
	 * 		插入记录的行ID，数据库不可用时返回0
	 */
	public final long insert(HistoryVideoEntity paramHistoryVideoEntity) {
		ContentValues localContentValues = new ContentValues();

		localContentValues.put("t_code", paramHistoryVideoEntity.getCode());
		localContentValues.put("t_title", paramHistoryVideoEntity.getTitle());
		// Dates are stored as text in "yyyy-MM-dd HH:mm:ss". query parses them with the same
		// pattern, so both patterns must change together.
		localContentValues.put("t_publishtime",
				CommonUtils.formatDate(paramHistoryVideoEntity.getPublishTime(),
						"yyyy-MM-dd HH:mm:ss"));
		localContentValues.put("t_imgurl", paramHistoryVideoEntity.getImgUrl());
		localContentValues.put("t_videosize", paramHistoryVideoEntity.getVideoSize());
		localContentValues.put("t_videotime", paramHistoryVideoEntity.getVideoTime());
		localContentValues.put("t_videourl", paramHistoryVideoEntity.getVideoUrl());
		localContentValues.put("t_info", paramHistoryVideoEntity.getInfo());
		localContentValues.put("t_source", paramHistoryVideoEntity.getSource());
		localContentValues.put("t_download", Integer.valueOf(paramHistoryVideoEntity.getDownload()));
		localContentValues.put("t_del", Integer.valueOf(paramHistoryVideoEntity.getDel()));
		localContentValues.put("t_last_playback_date",
				CommonUtils.formatDate(paramHistoryVideoEntity.getWatchDate(),
						"yyyy-MM-dd HH:mm:ss"));
		localContentValues.put("t_last_playback_position", Long.valueOf(paramHistoryVideoEntity.getLastPlaybackPosition()));
		// When the connection is null or closed this returns 0, not the -1 that
		// SQLiteDatabase.insert returns on error. Callers have to treat both as failure.
		if ((this.database != null) && (this.database.isOpen())) {
			return this.database.insert(HistoryVideoEntity.TABLE_NAME, null,
					localContentValues);
		}
		return 0L;
	}

	/**
	 * 排序查询，页面跳转查询
	 * @param paramString
	 * 		排序语句
	 * @param paramLimit
	 * 		限制返回条数的语句
	 * @return
	 * 		根据输入条件查询的数据表返回的对象
	 */
	public final List queryByArgs(String paramString, String paramLimit) {
		// paramString is the ORDER BY clause and paramLimit the LIMIT clause.
		// VideoDatabase.pageLimit(20) gives "20,20", the second page of 20 rows.
		return query(null, null, paramString, paramLimit);
	}

	/**
	 * Arguments are the selection, its bind arguments, ORDER BY and LIMIT. Null means no filter,
	 * default order or no limit.
	 */
	public final List query(String paramString1, String[] paramArrayOfString,
			String paramString2, String paramLimit) {
		List localArrayList = new ArrayList();

		// Every column read below must be listed here. getColumnIndex returns -1 for a column
		// missing from this projection, and that entity field is then left unset.
		String[] arrayOfString = { "t_id", "t_code", "t_title",
				"t_publishtime", "t_imgurl", "t_videosize", "t_videotime",
				"t_videourl", "t_info", "t_source", "t_download", "t_del",
				"t_last_playback_date", "t_last_playback_position" };
		Cursor localCursor = this.database.query(
				HistoryVideoEntity.TABLE_NAME, arrayOfString, paramString1,
				paramArrayOfString, null, null, paramString2, paramLimit);
		// moveToFirst is false for an empty result, so no match gives an empty list rather than
		// null.
		if (localCursor.moveToFirst()) {
			do {
				HistoryVideoEntity localHistoryVideoEntity = new HistoryVideoEntity();

				int i = localCursor.getColumnIndex("t_id");
				if (i != -1) {
					localHistoryVideoEntity.setId(localCursor.getLong(i));
				}
				i = localCursor.getColumnIndex("t_code");
				if (i != -1) {
					localHistoryVideoEntity
							.setCode(localCursor.getString(i));
				}
				i = localCursor.getColumnIndex("t_title");
				if (i != -1) {
					localHistoryVideoEntity.setTitle(localCursor.getString(i));
				}
				i = localCursor.getColumnIndex("t_publishtime");
				if (i != -1) {
					localHistoryVideoEntity.setPublishTime(CommonUtils.parseDate(
							localCursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
				}
				i = localCursor.getColumnIndex("t_imgurl");
				if (i != -1) {
					localHistoryVideoEntity.setImgUrl(localCursor.getString(i));
				}
				i = localCursor.getColumnIndex("t_videosize");
				if (i != -1) {
					localHistoryVideoEntity.setVideoSize(localCursor.getString(i));
				}
				i = localCursor.getColumnIndex("t_videotime");
				if (i != -1) {
					localHistoryVideoEntity.setVideoTime(localCursor.getString(i));
				}
				i = localCursor.getColumnIndex("t_videourl");
				if (i != -1) {
					localHistoryVideoEntity.setVideoUrl(localCursor.getString(i));
				}
				i = localCursor.getColumnIndex("t_info");
				if (i != -1) {
					localHistoryVideoEntity
							.setInfo(localCursor.getString(i));
				}
				i = localCursor.getColumnIndex("t_source");
				if (i != -1) {
					localHistoryVideoEntity
							.setSource(localCursor.getString(i));
				}
				i = localCursor.getColumnIndex("t_download");
				if (i != -1) {
					localHistoryVideoEntity.setDownload(localCursor.getInt(i));
				}
				i = localCursor.getColumnIndex("t_del");
				if (i != -1) {
					localHistoryVideoEntity.setDel(localCursor.getInt(i));
				}
				i = localCursor.getColumnIndex("t_last_playback_date");
				if (i != -1) {
					localHistoryVideoEntity.setWatchDate(CommonUtils.parseDate(
							localCursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
				}
				i = localCursor.getColumnIndex("t_last_playback_position");
				if (i != -1) {
					localHistoryVideoEntity.setLastPlaybackPosition((long) localCursor.getInt(i));
				}
				localArrayList.add(localHistoryVideoEntity);
			} while (localCursor.moveToNext());
		}
		if (localCursor != null) {
			localCursor.close();
		}
		return localArrayList;
	}

	/**
	 * Call this between beginTransaction and endTransaction. Without it, endTransaction rolls back
	 * every change made since beginTransaction.
	 */
	public final void markTransactionSuccessful() {
		this.database.setTransactionSuccessful();
	}

	/**
	 * The id is appended as a number, so the clause reads like "t_id=5". Returns true only if at
	 * least one row was removed.
	 */
	public final boolean deleteById(long paramLong) {
		return this.database.delete(
				HistoryVideoEntity.TABLE_NAME,
				"t_id=" + paramLong, null) > 0;
	}

	/**
	 * Each call must be matched by endTransaction on the same connection, or the transaction stays
	 * open.
	 */
	public final void beginTransaction() {
		this.database.beginTransaction();
	}

	/**
	 * Every listed column is overwritten, including those whose entity value is null. The row is
	 * matched by getId(), and the result is false when no row has that id.
	 */
	public final boolean update(HistoryVideoEntity paramHistoryVideoEntity) {
		ContentValues localContentValues = new ContentValues();

		localContentValues.put("t_code", paramHistoryVideoEntity.getCode());
		localContentValues.put("t_title", paramHistoryVideoEntity.getTitle());
		localContentValues.put("t_publishtime",
				CommonUtils.formatDate(paramHistoryVideoEntity.getPublishTime(),
						"yyyy-MM-dd HH:mm:ss"));
		localContentValues.put("t_imgurl", paramHistoryVideoEntity.getImgUrl());
		localContentValues.put("t_videosize", paramHistoryVideoEntity.getVideoSize());
		localContentValues.put("t_videotime", paramHistoryVideoEntity.getVideoTime());
		localContentValues.put("t_videourl", paramHistoryVideoEntity.getVideoUrl());
		localContentValues.put("t_info", paramHistoryVideoEntity.getInfo());
		localContentValues.put("t_source", paramHistoryVideoEntity.getSource());
		localContentValues.put("t_download", Integer.valueOf(paramHistoryVideoEntity.getDownload()));
		localContentValues.put("t_del", Integer.valueOf(paramHistoryVideoEntity.getDel()));
		localContentValues.put("t_last_playback_date",
				CommonUtils.formatDate(paramHistoryVideoEntity.getWatchDate(),
						"yyyy-MM-dd HH:mm:ss"));
		localContentValues.put("t_last_playback_position", Long.valueOf(paramHistoryVideoEntity.getLastPlaybackPosition()));
		return this.database.update(
				HistoryVideoEntity.TABLE_NAME,
				localContentValues,
				"t_id=" + paramHistoryVideoEntity.getId(),
				null) > 0;
	}

	/**
	 * Commits only if markTransactionSuccessful was called after beginTransaction, and rolls back
	 * otherwise.
	 */
	public final void endTransaction() {
		this.database.endTransaction();
	}
}
