/*
 * Runs the startup checks off the UI thread. It opens the shared database once, checks storage and
 * then the network, and refreshes the system categories. Along the way it publishes a status code
 * from 0 to 3, which onProgressUpdate shows as a message. The same code is returned, and
 * onPostExecute restarts the logo animation for every result except 0.
 */
package org.daldaro.app.videospider;

import android.os.AsyncTask;

import org.daldaro.app.videospider.db.VideoDatabase;
import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.loader.SysVideoCatLoader;

final class LoadingTask extends AsyncTask {
	final LoadingActivity activity;
	
	LoadingTask(LoadingActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// 开始等待
		publishProgress(new Integer[]{2});
		// 打开连接
		if(LoadingActivity.database == null) {
			VideoDatabase vdb = new VideoDatabase(activity);
			vdb.open();
			LoadingActivity.database = vdb.getDatabase();
		}
		// 存储卡检测
		if(LoadingActivity.createDirectories()) {
			activity.trimHistory();
			// 联网检测
			if(CommonUtils.isNetworkAvailable(activity)) {
				// 更新数据库
				SysVideoCatLoader sysCatLoader = new SysVideoCatLoader(activity, LoadingActivity.database, "http://files.example/video_spider_sys_cat.js");
				sysCatLoader.load();
				publishProgress(new Integer[]{3});
			} else {
				// 表示无网络异常
				publishProgress(new Integer[]{1});
				// A network failure returns 1, which still restarts the animation in
				// onPostExecute; only the storage failure does not.
				return 1;
			}
		} else {
			// 表示存储卡异常
			publishProgress(new Integer[]{0});
			return 0;
		}
		// 表示无异常
		return 3;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Result 0, the storage failure, is the only one that leaves the animation stopped.
		if(((Integer)result) != 0) {
			activity.loadingAnimation.setAnimationListener(new RestartAnimationListener(this));
			activity.logoView.setAnimation(activity.loadingAnimation);
			activity.loadingAnimation.start();
		}
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		Integer[] msg = (Integer[]) values;
		// 无存储卡
		if(msg[0] == 0) {
			activity.infoText.setText(R.string.msg_no_sdcard);
		}
    	// 无网络
		else if(msg[0] == 1) {
    		activity.infoText.setText(R.string.msg_no_network);
    	} 
		// 正在加载视频分类
		else if(msg[0] == 2) {
    		activity.infoText.setText(R.string.msg_loading);
    	} 
		// 正常
		else if(msg[0] == 3) {
    		activity.infoText.setText(R.string.msg_update_success);
    	}
	}

}
