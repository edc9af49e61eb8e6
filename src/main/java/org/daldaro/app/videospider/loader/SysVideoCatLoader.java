/*
 * Turns the JSON array that the HttpLoader base fetches into category entities. It replaces the
 * stored system categories with them, then copies any changed name and URL into the user's own
 * categories that share a code. Before the fetch, load() in the base calls getStoredLastModified,
 * which reads a time from private shared preferences under a key built from the table name. After
 * the fetch, onDataLoaded parses the body; if at least one category came out, saveCategories
 * writes the rows and stores the base's new time, then updateMyCategories runs.
 */
package org.daldaro.app.videospider.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.daldaro.app.videospider.db.dao.MyVideoCatDao;
import org.daldaro.app.videospider.db.dao.SysVideoCatDao;
import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;
import org.daldaro.app.videospider.db.entity.SysVideoCatEntity;
import org.daldaro.app.videospider.util.CommonUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 系统视频分类数据加载器
 */
public final class SysVideoCatLoader extends HttpLoader {

	private Context context;
	private SQLiteDatabase database;
	/**
	 * Set to "sys_video_cat" by the constructor and used only to build the preferences key, giving
	 * "lastupdate_sys_video_cat".
	 */
	private String tableName;
	
	/**
	 * Fetched again from the context before each use, so it carries no state from one call to the
	 * next.
	 */
	private SharedPreferences prefs;

	public SysVideoCatLoader(Context context, SQLiteDatabase database, String url) {
		super(url);
		this.context = context;
		this.database = database;
		this.tableName = "sys_video_cat";
	}
	
	/**
	 * Writes the time as a GMT string, which getStoredLastModified parses back with the Date
	 * string constructor. A null time writes nothing and keeps the old value.
	 */
	private void saveLastModified(Date lastModified) {
		// 设置最后更新时间
		if (lastModified != null) {
			prefs = context.getSharedPreferences("org.daldaro.app.videospider.lastupdate", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("lastupdate_" + tableName, lastModified.toGMTString());
			editor.commit();
		}
	}

	/**
	 * 保存或更新系统视频分类数据
	 */
	private void saveCategories(List videoCats) {
		SysVideoCatDao videoCatDao = new SysVideoCatDao(database);
		// Old rows are deleted only when the new list has entries, so an empty list leaves the
		// table as it is.
		if (videoCats != null && videoCats.size() > 0) {
			videoCatDao.deleteAll();
		}
		// setTransactionSuccessful is reached only after every insert has run without throwing.
		videoCatDao.beginTransaction();
		try {
			for (Iterator<SysVideoCatEntity> iterator = videoCats.iterator(); iterator
					.hasNext();) {
				SysVideoCatEntity videoCat = iterator.next();
				videoCatDao.insert(videoCat);
			}
			videoCatDao.setTransactionSuccessful();
		} finally {
			videoCatDao.endTransaction();
			// Sits in finally, so the fetched time is stored even when an insert throws.
			saveLastModified(getLastModified());
		}
	}
	
	/**
	 * 更新记录的视频分类数据
	 */
	private void updateMyCategories(List videoCats) {
		// Compares each user category with every system category. When the codes match and the
		// name or URL differs, both fields are copied and the row is updated. For example, a user
		// row with sysCode "x" named "Old" takes the name "New" from system code "x". User rows
		// with no matching code are left alone.
		MyVideoCatDao videoCatDao = new MyVideoCatDao(database);
		List<MyVideoCatEntity> myVideoCats = videoCatDao.queryOrdered("t_order asc");
		for (Iterator<MyVideoCatEntity> iterator = myVideoCats.iterator(); iterator.hasNext();) {
			MyVideoCatEntity myVideoCat = iterator.next();
			for (Iterator<SysVideoCatEntity> sysIterator = videoCats.iterator(); sysIterator.hasNext();) {
				SysVideoCatEntity videoCat = sysIterator.next();
				if (videoCat.getCode().equals(myVideoCat.getSysCode())
						&& (!videoCat.getName().equals(myVideoCat.getName()) || !videoCat.getUrl().equals(myVideoCat.getUrl()))) {
					myVideoCat.setName(videoCat.getName());
					myVideoCat.setUrl(videoCat.getUrl());
					videoCatDao.update(myVideoCat);
				}
			}
		}
	}
	
	@Override
	protected final void onDataLoaded(String content) {
		// Null content, from an unchanged server time or a failed fetch, skips all saving.
		if (!CommonUtils.isEmpty(content)) {
			List videoCats = new ArrayList();
			try {
				JSONTokener jsonParser = new JSONTokener(content);
				JSONArray catArray = new JSONArray(jsonParser);
				int count = catArray.length();
				for (int i = 0; i < count; i++) {
					// Every element needs all nine keys. A missing key throws JSONException, which
					// drops the whole list.
					JSONObject catObject = (JSONObject)catArray.get(i);
					SysVideoCatEntity videoCat = new SysVideoCatEntity();
					videoCat.setName(catObject.getString("name"));
					videoCat.setUrl(catObject.getString("url"));
					videoCat.setStyle(catObject.getString("style"));
					videoCat.setAd(catObject.getString("ad"));
					videoCat.setCode(catObject.getString("code"));
					videoCat.setFatherCode(catObject.getString("fatherCode"));
					// The key is read with the spelling "childernCount", so the JSON must use that
					// spelling.
					videoCat.setChildrenCount(catObject.getInt("childernCount"));
					videoCat.setOrder(catObject.getInt("order"));
					videoCat.setIcon(catObject.getString("icon"));
					videoCats.add(videoCat);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			// An empty or broken result leaves the table, the user categories and the stored time
			// untouched.
			if (videoCats.size() > 0) {
				saveCategories(videoCats);
				
				updateMyCategories(videoCats);
			}
		}
	}

	@Override
	protected final Date getStoredLastModified() {
		Date lastModified = null;
		
		prefs = context.getSharedPreferences("org.daldaro.app.videospider.lastupdate", Context.MODE_PRIVATE);
		String lastModifiedStr = prefs.getString("lastupdate_" + tableName, null);
		// A missing or empty value leaves null, and with null the base accepts any fetched time as
		// new.
		if (CommonUtils.isNotEmpty(lastModifiedStr)) {
			lastModified = new Date(lastModifiedStr);
		}
		
		return lastModified;
	}
}
