/*
 * Opens the writable database through DatabaseHelper and hands it out; getDatabase returns null
 * until open() has run. pageLimit(40) gives the LIMIT text "40,20".
 */
package org.daldaro.app.videospider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class VideoDatabase {
	private final Context context;

	private DatabaseHelper helper;
	
	private SQLiteDatabase database;

	public VideoDatabase(Context context)
	{
		this.context = context;
	}

	public static String pageLimit(int start) {
		return start + ",20";
	}

	public final VideoDatabase open() {
		this.helper = new DatabaseHelper(context);
		this.database = this.helper.getWritableDatabase();
		return this;
	}


	public final SQLiteDatabase getDatabase() {
		return this.database;
	}
}
