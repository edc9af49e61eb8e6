/*
 * Reads and writes t_history_video rows as HistoryVideoEntity objects over an SQLiteDatabase the
 * caller supplies and keeps open. Dates are written through CommonUtils in the pattern yyyy-MM-dd
 * HH:mm:ss and parsed back with the same pattern, so both sides must keep that text form. The
 * transaction methods only forward to the database. A caller groups several writes by calling
 * beginTransaction, then the writes, then markTransactionSuccessful, and last endTransaction.
 */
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
	private SQLiteDatabase database;

	public HistoryVideoDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * 插入一条历史视频记录，向数据库表中插入一条记录
	 * @param entity
	 * 		传入一个历史视频实体类，根据里面的内容向数据库中插入
	 * @return
	 * 		插入记录的行ID，数据库不可用时返回0
	 */
	public final long insert(HistoryVideoEntity entity) {
		// Every column except t_id is filled from the entity, so SQLite assigns the id and the
		// entity's own id is ignored here.
		ContentValues values = new ContentValues();

		values.put("t_code", entity.getCode());
		values.put("t_title", entity.getTitle());
		values.put("t_publishtime",
				CommonUtils.formatDate(entity.getPublishTime(),
						"yyyy-MM-dd HH:mm:ss"));
		values.put("t_imgurl", entity.getImgUrl());
		values.put("t_videosize", entity.getVideoSize());
		values.put("t_videotime", entity.getVideoTime());
		values.put("t_videourl", entity.getVideoUrl());
		values.put("t_info", entity.getInfo());
		values.put("t_source", entity.getSource());
		values.put("t_download", Integer.valueOf(entity.getDownload()));
		values.put("t_del", Integer.valueOf(entity.getDel()));
		values.put("t_last_playback_date",
				CommonUtils.formatDate(entity.getWatchDate(),
						"yyyy-MM-dd HH:mm:ss"));
		values.put("t_last_playback_position", Long.valueOf(entity.getLastPlaybackPosition()));
		// When the database is null or closed, nothing is written and 0 is returned. Otherwise the
		// result is SQLiteDatabase.insert's new row id, or -1 if the insert fails.
		if ((this.database != null) && (this.database.isOpen())) {
			return this.database.insert(HistoryVideoEntity.TABLE_NAME, null,
					values);
		}
		return 0L;
	}

	/**
	 * 排序查询，页面跳转查询
	 * @param orderBy
	 * 		排序语句
	 * @param limit
	 * 		限制返回条数的语句
	 * @return
	 * 		根据输入条件查询的数据表返回的对象
	 */
	public final List queryByArgs(String orderBy, String limit) {
		// orderBy is the ORDER BY clause and limit the LIMIT clause.
		// VideoDatabase.pageLimit(20) gives "20,20", the second page of 20 rows.
		return query(null, null, orderBy, limit);
	}

	/**
	 * selection and selectionArgs form the WHERE clause with ? placeholders, and orderBy and limit
	 * are passed on as given. Null for any of them leaves that clause out.
	 */
	public final List query(String selection, String[] selectionArgs,
			String orderBy, String limit) {
		List list = new ArrayList();

		String[] columns = { "t_id", "t_code", "t_title",
				"t_publishtime", "t_imgurl", "t_videosize", "t_videotime",
				"t_videourl", "t_info", "t_source", "t_download", "t_del",
				"t_last_playback_date", "t_last_playback_position" };
		Cursor cursor = this.database.query(
				HistoryVideoEntity.TABLE_NAME, columns, selection,
				selectionArgs, null, null, orderBy, limit);
		// moveToFirst is false for an empty result, so the loop is skipped and an empty list is
		// returned.
		if (cursor.moveToFirst()) {
			do {
				HistoryVideoEntity entity = new HistoryVideoEntity();

				// getColumnIndex gives -1 for a column the cursor lacks; that field then keeps the
				// entity's default value.
				int i = cursor.getColumnIndex("t_id");
				if (i != -1) {
					entity.setId(cursor.getLong(i));
				}
				i = cursor.getColumnIndex("t_code");
				if (i != -1) {
					entity
							.setCode(cursor.getString(i));
				}
				i = cursor.getColumnIndex("t_title");
				if (i != -1) {
					entity.setTitle(cursor.getString(i));
				}
				i = cursor.getColumnIndex("t_publishtime");
				if (i != -1) {
					entity.setPublishTime(CommonUtils.parseDate(
							cursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
				}
				i = cursor.getColumnIndex("t_imgurl");
				if (i != -1) {
					entity.setImgUrl(cursor.getString(i));
				}
				i = cursor.getColumnIndex("t_videosize");
				if (i != -1) {
					entity.setVideoSize(cursor.getString(i));
				}
				i = cursor.getColumnIndex("t_videotime");
				if (i != -1) {
					entity.setVideoTime(cursor.getString(i));
				}
				i = cursor.getColumnIndex("t_videourl");
				if (i != -1) {
					entity.setVideoUrl(cursor.getString(i));
				}
				i = cursor.getColumnIndex("t_info");
				if (i != -1) {
					entity
							.setInfo(cursor.getString(i));
				}
				i = cursor.getColumnIndex("t_source");
				if (i != -1) {
					entity
							.setSource(cursor.getString(i));
				}
				i = cursor.getColumnIndex("t_download");
				if (i != -1) {
					entity.setDownload(cursor.getInt(i));
				}
				i = cursor.getColumnIndex("t_del");
				if (i != -1) {
					entity.setDel(cursor.getInt(i));
				}
				i = cursor.getColumnIndex("t_last_playback_date");
				if (i != -1) {
					entity.setWatchDate(CommonUtils.parseDate(
							cursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
				}
				i = cursor.getColumnIndex("t_last_playback_position");
				if (i != -1) {
					entity.setLastPlaybackPosition(cursor.getInt(i));
				}
				list.add(entity);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * Must be called between beginTransaction and endTransaction. If endTransaction runs without
	 * it, the writes made since beginTransaction are rolled back.
	 */
	public final void markTransactionSuccessful() {
		this.database.setTransactionSuccessful();
	}

	/**
	 * Returns true only when at least one row had this t_id; an unknown id gives false.
	 */
	public final boolean deleteById(long id) {
		return this.database.delete(
				HistoryVideoEntity.TABLE_NAME,
				"t_id=" + id, null) > 0;
	}

	public final void beginTransaction() {
		this.database.beginTransaction();
	}

	/**
	 * Overwrites every stored column of the row whose t_id is entity.getId() with the entity's
	 * values, so a field left unset on the entity replaces the stored one. False means no row had
	 * that id.
	 */
	public final boolean update(HistoryVideoEntity entity) {
		ContentValues values = new ContentValues();

		values.put("t_code", entity.getCode());
		values.put("t_title", entity.getTitle());
		values.put("t_publishtime",
				CommonUtils.formatDate(entity.getPublishTime(),
						"yyyy-MM-dd HH:mm:ss"));
		values.put("t_imgurl", entity.getImgUrl());
		values.put("t_videosize", entity.getVideoSize());
		values.put("t_videotime", entity.getVideoTime());
		values.put("t_videourl", entity.getVideoUrl());
		values.put("t_info", entity.getInfo());
		values.put("t_source", entity.getSource());
		values.put("t_download", Integer.valueOf(entity.getDownload()));
		values.put("t_del", Integer.valueOf(entity.getDel()));
		values.put("t_last_playback_date",
				CommonUtils.formatDate(entity.getWatchDate(),
						"yyyy-MM-dd HH:mm:ss"));
		values.put("t_last_playback_position", Long.valueOf(entity.getLastPlaybackPosition()));
		return this.database.update(
				HistoryVideoEntity.TABLE_NAME,
				values,
				"t_id=" + entity.getId(),
				null) > 0;
	}

	public final void endTransaction() {
		this.database.endTransaction();
	}
}
