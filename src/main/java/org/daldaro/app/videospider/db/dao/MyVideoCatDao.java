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

	public MyVideoCatDao(SQLiteDatabase paramSQLiteDatabase) {
		this.database = paramSQLiteDatabase;
	}

	/**
	 * t_id is left out so SQLite assigns it. Returns 0 when the connection is null or closed.
	 */
	public final long insert(MyVideoCatEntity paramMyVideoCatEntity) {
		ContentValues localContentValues = new ContentValues();

		localContentValues.put("t_sys_code", paramMyVideoCatEntity.getSysCode());
		localContentValues.put("t_name", paramMyVideoCatEntity.getName());
		localContentValues.put("t_url", paramMyVideoCatEntity.getUrl());
		localContentValues.put("t_order", Integer.valueOf(paramMyVideoCatEntity.getOrder()));
		localContentValues.put("t_imgurl", paramMyVideoCatEntity.getImgUrl());
		// The key has to match the schema spelling t_lastUpdata exactly.
		localContentValues.put("t_lastUpdata",
				CommonUtils.formatDate(paramMyVideoCatEntity.getLastUpdate(),
						"yyyy-MM-dd HH:mm:ss"));
		if ((this.database != null) && (this.database.isOpen())) {
			return this.database.insert(MyVideoCatEntity.TABLE_NAME, null,
					localContentValues);
		}
		return 0L;
	}

	/**
	 * Arguments are the selection, its bind arguments and ORDER BY, with no LIMIT. An empty list
	 * is returned when nothing matches.
	 */
	public final List query(String paramString1, String[] paramArrayOfString,
			String paramString2) {
		ArrayList localArrayList = new ArrayList();

		String[] arrayOfString = { "t_id", "t_sys_code", "t_name", "t_url",
				"t_imgurl", "t_order", "t_lastUpdata" };
		Cursor localCursor = this.database.query(MyVideoCatEntity.TABLE_NAME,
				arrayOfString, paramString1, paramArrayOfString, null, null,
				paramString2, null);
		if (localCursor.moveToFirst()) {
			do {
				MyVideoCatEntity localMyVideoCatEntity = new MyVideoCatEntity();

				int i = localCursor.getColumnIndex("t_id");
				if (i != -1) {
					localMyVideoCatEntity.setId(localCursor
							.getLong(i));
				}
				i = localCursor.getColumnIndex("t_sys_code");
				if (i != -1) {
					localMyVideoCatEntity.setSysCode(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_name");
				if (i != -1) {
					localMyVideoCatEntity.setName(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_url");
				if (i != -1) {
					localMyVideoCatEntity.setUrl(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_imgurl");
				if (i != -1) {
					localMyVideoCatEntity.setImgUrl(localCursor
							.getString(i));
				}
				i = localCursor.getColumnIndex("t_order");
				if (i != -1) {
					localMyVideoCatEntity.setOrder(localCursor
							.getInt(i));
				}
				i = localCursor.getColumnIndex("t_lastUpdata");
				if (i != -1) {
					localMyVideoCatEntity.setLastUpdate(CommonUtils.parseDate(
							localCursor.getString(i), "yyyy-MM-dd HH:mm:ss"));
				}
				localArrayList.add(localMyVideoCatEntity);
			} while (localCursor.moveToNext());
		}
		if (localCursor != null) {
			localCursor.close();
		}
		return localArrayList;
	}

	/**
	 * The code is passed as a bind argument, not concatenated into the clause. Every row with that
	 * code is removed, and the result is true if any row went.
	 */
	public final boolean deleteBySysCode(String paramString) {
		return this.database
				.delete(MyVideoCatEntity.TABLE_NAME,
						"t_sys_code=?",
						new String[] { paramString }) > 0;
	}

	/**
	 * 根据分类系统代码找到对应的视频分类
	 * @param paramString
	 * 		分类系统代码
	 * @return
	 * 		查询到的视频类别
	 */
	public final MyVideoCatEntity findBySysCode(String paramString) {
		// Returns null when no row matches. If several rows share the code, the first one SQLite
		// returns is used; no ORDER BY is given, so that order is not fixed.
		MyVideoCatEntity localMyVideoCatEntity = null;
		List localList = query("t_sys_code=?", new String[] { paramString },
				null);
		if ((localList != null) && (localList.size() > 0)) {
			localMyVideoCatEntity = (MyVideoCatEntity) localList.get(0);
		}
		return localMyVideoCatEntity;
	}

	/**
	 * The row is matched by t_id, so t_sys_code itself can be changed through this call. Returns
	 * false when no row has that id.
	 */
	public final boolean update(MyVideoCatEntity paramMyVideoCatEntity) {
		ContentValues localContentValues = new ContentValues();

		localContentValues.put("t_sys_code", paramMyVideoCatEntity.getSysCode());
		localContentValues.put("t_name", paramMyVideoCatEntity.getName());
		localContentValues.put("t_url", paramMyVideoCatEntity.getUrl());
		localContentValues.put("t_order", Integer.valueOf(paramMyVideoCatEntity.getOrder()));
		localContentValues.put("t_imgurl", paramMyVideoCatEntity.getImgUrl());
		localContentValues.put("t_lastUpdata",
				CommonUtils.formatDate(paramMyVideoCatEntity.getLastUpdate(),
						"yyyy-MM-dd HH:mm:ss"));
		return this.database
				.update(MyVideoCatEntity.TABLE_NAME, localContentValues,
						"t_id=" + paramMyVideoCatEntity.getId(), null) > 0;
	}

	/**
	 * Returns all rows. paramString is only the ORDER BY clause, for example "t_order", and null
	 * leaves the order to SQLite.
	 */
	public final List queryOrdered(String paramString) {
		return query(null, null, paramString);
	}
}
