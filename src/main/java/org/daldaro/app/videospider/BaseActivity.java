/*
 * Opens the shared SQLite database on first create, or again once it has been closed, and keeps it
 * in a static field that the subclasses pass to their DAOs.
 */
package org.daldaro.app.videospider;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import org.daldaro.app.videospider.db.VideoDatabase;

public class BaseActivity extends Activity {

	public static SQLiteDatabase database;
	
	public boolean started = false;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		if (database == null || !database.isOpen()) {
			VideoDatabase sysDb = new VideoDatabase(this);
			sysDb.open();
			database = sysDb.getDatabase();
		}
	}

}
