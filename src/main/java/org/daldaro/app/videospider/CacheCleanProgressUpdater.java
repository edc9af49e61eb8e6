/*
 * Posted to the UI thread after each cache deletion to set the progress dialog to the percentage
 * of files handled so far.
 */
package org.daldaro.app.videospider;

import android.app.ProgressDialog;

final class CacheCleanProgressUpdater implements Runnable {
	final CacheCleaner task;
	private final ProgressDialog progressDialog;
	
	CacheCleanProgressUpdater(CacheCleaner cacheCleaner, ProgressDialog pDialog) {
		this.task = cacheCleaner;
		this.progressDialog = pDialog;
	}

	public final void run() {
		// Multiplies before dividing so integer division keeps precision: 3 of 8 files gives 300 /
		// 8 = 37.
		progressDialog.setProgress(100 * task.deletedCount / task.fileCount);
	}
}
