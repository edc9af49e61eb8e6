/*
 * Runs on a worker thread, deleting each entry directly under the first cache directory and
 * posting a progress update to the settings dialog's handler after each one. When the loop ends it
 * dismisses the progress dialog and posts a refresh of the cache-size row.
 */
package org.daldaro.app.videospider;

import android.app.ProgressDialog;

import org.daldaro.app.videospider.util.PathConfig;

import java.io.File;

final class CacheCleaner implements Runnable {
	final SettingsDialog owner;
	private final ProgressDialog progressDialog;
	// 文件数目 
	int fileCount;
	// 已删除文档数
	int deletedCount;
	
	CacheCleaner(SettingsDialog settingsDialog, ProgressDialog pDialog) {
		owner = settingsDialog;
		progressDialog = pDialog;
		fileCount = 0;
		deletedCount = 0;
	}

	public final void run() {
		String cachePath = PathConfig.CACHE_PATH_ONE;
		File rootDir = new File(cachePath);
		File[] files = rootDir.listFiles();
		// Cache directory may not exist yet
		if (files == null) {
			files = new File[0];
		}
		// 文件数目
		fileCount = files.length;
		// 删除文件	
		for (File file : files) {	
			if (file.exists()) {
				file.delete();
				// Counts each deletion attempt whatever delete returned; the posted updater reads
				// this field.
				deletedCount++;
				owner.handler.post(new CacheCleanProgressUpdater(this, progressDialog));
			}
		}
		progressDialog.dismiss();
		owner.handler.post(new CacheSizeRefresher(this));
	}
}
