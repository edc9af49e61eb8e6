/*
 * Reads and writes t_my_video rows as MyVideoEntity objects over a database the caller supplies.
 * Inserts and both readers use the same column set as t_history_video, and both date columns are
 * stored as text in the pattern yyyy-MM-dd HH:mm:ss. query builds a filtered SELECT itself, while
 * queryRaw runs a caller's full SQL. Both fill entities the same way from whatever named columns
 * the cursor has, and differ only in how the cursor is produced.
 */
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

	public MyVideoDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * t_id is left out so SQLite assigns the next id. The returned value is that id, -1 when the
	 * insert fails, or 0 when the database is null or closed.
	 */
	public final long insert(MyVideoEntity entity) {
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
		if ((this.database != null) && (this.database.isOpen())) {
			return this.database.insert(MyVideoEntity.TABLE_NAME, null,
					values);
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
	public final ArrayList queryRaw(String sql) {
		ArrayList list = new ArrayList();

		Cursor cursor = this.database.rawQuery(sql, null);
		// An empty result skips the loop and returns an empty list.
		if (cursor.moveToFirst()) {
			do {
				MyVideoEntity entity = new MyVideoEntity();

				int i = cursor.getColumnIndex("t_id");
				if (i != -1) {
					entity.setId(cursor
							.getLong(i));
				}
				i = cursor.getColumnIndex("t_code");
				if (i != -1) {
					entity.setCode(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_title");
				if (i != -1) {
					entity.setTitle(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_publishtime");
				if (i != -1) {
					entity.setPublishTime(CommonUtils.parseDate(
							cursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
				}
				i = cursor.getColumnIndex("t_imgurl");
				if (i != -1) {
					entity.setImgUrl(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_videosize");
				if (i != -1) {
					entity.setVideoSize(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_videotime");
				if (i != -1) {
					entity.setVideoTime(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_videourl");
				if (i != -1) {
					entity.setVideoUrl(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_info");
				if (i != -1) {
					entity.setInfo(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_source");
				if (i != -1) {
					entity.setSource(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_download");
				if (i != -1) {
					entity.setDownload(cursor
							.getInt(i));
				}
				i = cursor.getColumnIndex("t_del");
				if (i != -1) {
					entity.setDel(cursor.getInt(i));
				}
				// t_last_playback_date has no default, so a row inserted without it reaches
				// CommonUtils.parseDate as null.
				i = cursor.getColumnIndex("t_last_playback_date");
				if (i != -1) {
					entity.setWatchDate(CommonUtils.parseDate(
							cursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
				}
				i = cursor.getColumnIndex("t_last_playback_position");
				if (i != -1) {
					entity.setLastPlaybackPosition(cursor
							.getInt(i));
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
	 * selection uses ? placeholders filled from selectionArgs. Rows come back with no ORDER BY or
	 * LIMIT, so their order is whatever SQLite yields, and a null selection returns the whole
	 * table.
	 */
	public final List query(String selection,
			String[] selectionArgs) {
		List list = new ArrayList();
		// The array length has to match the number of names assigned below; a fifteenth name
		// would throw ArrayIndexOutOfBoundsException.
		String[] columns = new String[14];

		columns[0] = "t_id";
		columns[1] = "t_code";
		columns[2] = "t_title";
		columns[3] = "t_publishtime";
		columns[4] = "t_imgurl";
		columns[5] = "t_videosize";
		columns[6] = "t_videotime";
		columns[7] = "t_videourl";
		columns[8] = "t_info";
		columns[9] = "t_source";
		columns[10] = "t_download";
		columns[11] = "t_last_playback_date";
		columns[12] = "t_last_playback_position";
		// The order of names here does not matter to the loop, which looks every column up by
		// name.
		columns[13] = "t_del";
		Cursor cursor = this.database.query(MyVideoEntity.TABLE_NAME,
				columns, selection, selectionArgs, null, null,
				null, null);
		if (cursor.moveToFirst()) {
			do {
				MyVideoEntity entity = new MyVideoEntity();
				// Each field is set only when its column is in the cursor; a missing one keeps the
				// entity's default.
				int i = cursor.getColumnIndex("t_id");
				if (i != -1) {
					entity.setId(cursor
							.getLong(i));
				}
				i = cursor.getColumnIndex("t_code");
				if (i != -1) {
					entity.setCode(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_title");
				if (i != -1) {
					entity.setTitle(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_publishtime");
				if (i != -1) {
					entity.setPublishTime(CommonUtils.parseDate(
							cursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
				}
				i = cursor.getColumnIndex("t_imgurl");
				if (i != -1) {
					entity.setImgUrl(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_videosize");
				if (i != -1) {
					entity.setVideoSize(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_videotime");
				if (i != -1) {
					entity.setVideoTime(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_videourl");
				if (i != -1) {
					entity.setVideoUrl(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_info");
				if (i != -1) {
					entity.setInfo(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_source");
				if (i != -1) {
					entity.setSource(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_download");
				if (i != -1) {
					entity.setDownload(cursor
							.getInt(i));
				}
				i = cursor.getColumnIndex("t_del");
				if (i != -1) {
					entity.setDel(cursor
							.getInt(i));
				}
				i = cursor.getColumnIndex("t_last_playback_date");
				if (i != -1) {
					entity.setWatchDate(CommonUtils.parseDate(
							cursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
				}
				i = cursor.getColumnIndex("t_last_playback_position");
				if (i != -1) {
					entity.setLastPlaybackPosition(cursor
							.getInt(i));
				}

				list.add(entity);
			} while (cursor.moveToNext());
		}
		// The cursor is closed once its rows are copied into entities, so the returned list does
		// not depend on it.
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * 根据视频的t_id，删除数据库中对应的视频记录
	 * @param id
	 * 		要删除的t_id的值
	 * @return
	 * 		操作是否成功
	 */
	public final boolean deleteById(long id) {
		// The id is written into the WHERE text; true means a row with that t_id existed and was
		// removed.
		return this.database.delete(MyVideoEntity.TABLE_NAME,
				"t_id=" + id,
				null) > 0;
	}
}
