/*
 * Runs on the UI thread after cleaning, rebuilding the cache row's title from its label plus the
 * cache path's formatted size, then telling the adapter to redraw the list.
 */
package org.daldaro.app.videospider;

import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.util.PathConfig;

final class CacheSizeRefresher implements Runnable {
	final CacheCleaner task;
	
	CacheSizeRefresher(CacheCleaner cacheCleaner) {
		this.task = cacheCleaner;
	}

	public final void run() {
		// Index 1 is the cache row, the second item added in the dialog's onCreate.
		SettingItem use_cache = (SettingItem) task.owner.settingItems.get(1);
		use_cache.title = task.owner.getContext().getString(R.string.text_use_cache) + CommonUtils.getFormattedFileSize(PathConfig.CACHE_PATH);
		task.owner.settingsAdapter.notifyDataSetChanged();
	}
}
