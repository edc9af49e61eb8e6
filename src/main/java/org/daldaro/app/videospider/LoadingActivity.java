/*
 * Start-up screen that binds its logo, info text and animation, then runs a LoadingTask given this
 * activity. Two helpers sit beside it: trimHistory works on the static database inherited from
 * BaseActivity, so it relies on onCreate having opened it, and createDirectories builds the app
 * folders once a storage path is found.
 */
package org.daldaro.app.videospider;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.daldaro.app.videospider.db.dao.HistoryVideoDao;
import org.daldaro.app.videospider.db.entity.HistoryVideoEntity;
import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.util.PathConfig;

public class LoadingActivity extends BaseActivity {
	ImageView logoView;
	TextView infoText;
	Animation loadingAnimation;
	/**
	 * Number of history rows trimHistory keeps; rows ranked at or after this index are deleted.
	 */
	int historyLimit = 80;

	/**
	 * Keeps only the newest historyLimit entries of the play history.
	 */
	final void trimHistory() {
		HistoryVideoDao historyDao = new HistoryVideoDao(database);
		// Sorted with the newest playback first, so every row past index historyLimit is older
		// than all the kept rows.
		List histories = historyDao.queryByArgs("t_last_playback_date desc", null);
		if (histories.size() > historyLimit) {
			try {
				// The deletes run in one transaction; endTransaction in finally rolls them back
				// unless markTransactionSuccessful was reached.
				historyDao.beginTransaction();
				// With 95 rows and the limit of 80, indices 80 to 94 are deleted, which is 15
				// rows.
				for (int index = historyLimit; index < histories.size(); index++) {
					historyDao.deleteById(((HistoryVideoEntity) histories.get(index)).getId());
				}
				historyDao.markTransactionSuccessful();
			} finally {
				historyDao.endTransaction();
			}
		}
	}

	/**
	 * Creates the app directories; returns false when no storage path is available.
	 */
	static boolean createDirectories() {
		if (CommonUtils.getSdcardPath() == null) {
			return false;
		}
		// Each mkdir makes a single directory level and its result is not checked, so a true
		// result only means a storage path was found.
		File appDir = new File(PathConfig.ROOT_PATH);
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		File cacheDir = new File(PathConfig.CACHE_PATH);
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
		File imageDir = new File(PathConfig.CACHE_PATH_ONE);
		if (!imageDir.exists()) {
			imageDir.mkdir();
		}
		File downloadDir = new File(PathConfig.MY_FOLDER_PATH);
		if (!downloadDir.exists()) {
			downloadDir.mkdir();
		}
		return true;
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loading);
		infoText = (TextView) findViewById(R.id.text_loadingInfo);
		logoView = (ImageView) findViewById(R.id.img_loading_logo);
		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
		new LoadingTask(this).execute();
	} 
}
