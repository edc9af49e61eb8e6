/*
 * Reads and writes t_my_video_cat rows as MyVideoCatEntity objects over a database the caller
 * supplies. Updates find their row by t_id, while lookups and deletes use t_sys_code.
 * findBySysCode and queryOrdered are both built on query. t_lastUpdata is written and read as text
 * in the pattern yyyy-MM-dd HH:mm:ss.
 */
package org.daldaro.app.videospider.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;

/**
 * 对我的视频表视频分类进行操作的工具类
 */
public final class MyVideoCatDao {
	private SQLiteDatabase database;

	public MyVideoCatDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * t_icon is not written, so new rows leave it null. t_sys_code is NOT NULL, so an entity
	 * without a system code makes SQLiteDatabase.insert return -1.
	 */
	public final long insert(MyVideoCatEntity entity) {
		ContentValues values = new ContentValues();

		values.put("t_sys_code", entity.getSysCode());
		values.put("t_name", entity.getName());
		values.put("t_url", entity.getUrl());
		values.put("t_order", Integer.valueOf(entity.getOrder()));
		values.put("t_imgurl", entity.getImgUrl());
		values.put("t_lastUpdata",
				CommonUtils.formatDate(entity.getLastUpdate(),
						"yyyy-MM-dd HH:mm:ss"));
		if ((this.database != null) && (this.database.isOpen())) {
			return this.database.insert(MyVideoCatEntity.TABLE_NAME, null,
					values);
		}
		return 0L;
	}

	/**
	 * Returns every matching row with no LIMIT; a null selection returns the whole table.
	 */
	public final List query(String selection, String[] selectionArgs,
			String orderBy) {
		ArrayList list = new ArrayList();

		String[] columns = { "t_id", "t_sys_code", "t_name", "t_url",
				"t_imgurl", "t_order", "t_lastUpdata" };
		Cursor cursor = this.database.query(MyVideoCatEntity.TABLE_NAME,
				columns, selection, selectionArgs, null, null,
				orderBy, null);
		if (cursor.moveToFirst()) {
			do {
				MyVideoCatEntity entity = new MyVideoCatEntity();

				int i = cursor.getColumnIndex("t_id");
				if (i != -1) {
					entity.setId(cursor
							.getLong(i));
				}
				i = cursor.getColumnIndex("t_sys_code");
				if (i != -1) {
					entity.setSysCode(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_name");
				if (i != -1) {
					entity.setName(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_url");
				if (i != -1) {
					entity.setUrl(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_imgurl");
				if (i != -1) {
					entity.setImgUrl(cursor
							.getString(i));
				}
				i = cursor.getColumnIndex("t_order");
				if (i != -1) {
					entity.setOrder(cursor
							.getInt(i));
				}
				i = cursor.getColumnIndex("t_lastUpdata");
				if (i != -1) {
					// A row whose t_lastUpdata is still null, such as a seed row from
					// DatabaseHelper, passes null to CommonUtils.parseDate.
					entity.setLastUpdate(CommonUtils.parseDate(
							cursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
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
	 * The code is bound through ?, and every row holding it is removed; true means at least one
	 * row was removed.
	 */
	public final boolean deleteBySysCode(String sysCode) {
		return this.database
				.delete(MyVideoCatEntity.TABLE_NAME,
						"t_sys_code=?",
						new String[] { sysCode }) > 0;
	}

	/**
	 * 根据分类系统代码找到对应的视频分类
	 * @param sysCode
	 * 		分类系统代码
	 * @return
	 * 		查询到的视频类别
	 */
	public final MyVideoCatEntity findBySysCode(String sysCode) {
		// There is no ORDER BY, so when several rows share the code, the one returned is whichever
		// SQLite yields first. When no row matches, null is returned.
		MyVideoCatEntity entity = null;
		List list = query("t_sys_code=?", new String[] { sysCode },
				null);
		if ((list != null) && (list.size() > 0)) {
			entity = (MyVideoCatEntity) list.get(0);
		}
		return entity;
	}

	/**
	 * Writes all six editable columns onto the row whose t_id equals entity.getId(); t_icon is
	 * left unchanged.
	 */
	public final boolean update(MyVideoCatEntity entity) {
		ContentValues values = new ContentValues();

		values.put("t_sys_code", entity.getSysCode());
		values.put("t_name", entity.getName());
		values.put("t_url", entity.getUrl());
		values.put("t_order", Integer.valueOf(entity.getOrder()));
		values.put("t_imgurl", entity.getImgUrl());
		values.put("t_lastUpdata",
				CommonUtils.formatDate(entity.getLastUpdate(),
						"yyyy-MM-dd HH:mm:ss"));
		return this.database
				.update(MyVideoCatEntity.TABLE_NAME, values,
						"t_id=" + entity.getId(), null) > 0;
	}

	/**
	 * Returns all rows. orderBy is only the ORDER BY clause, for example "t_order", and null
	 * leaves the order to SQLite.
	 */
	public final List queryOrdered(String orderBy) {
		return query(null, null, orderBy);
	}
}
