/*
 * Settings dialog with three rows: app version, cache use, and an about entry. Tapping the cache
 * row shows a progress dialog and starts a CacheCleaner thread, which posts progress and the final
 * size refresh back through this dialog's handler. Tapping about swaps the list for an about text
 * with a back button that swaps them back. The dialog is dismissed by the close button, the back
 * key or a cancel.
 */
package org.daldaro.app.videospider;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.util.PathConfig;

import java.util.ArrayList;
import java.util.List;

public final class SettingsDialog extends Dialog 
implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView aboutText;
	private Button backButton;
	private Button closeButton;
	private ListView settingsList;
	SettingsAdapter settingsAdapter;
	/**
	 * Rows in display order; index 1 must stay the cache row, since onItemClick and
	 * CacheSizeRefresher address it by index.
	 */
	List settingItems = new ArrayList(3);
	private Window window = null;
	/**
	 * Bound to the looper of the thread that builds the dialog, which lets the cleaner thread run
	 * its UI updates there.
	 */
	Handler handler = new Handler();
	
	public SettingsDialog(Context context) {
		super(context, R.style.transparentDialog);
	}

	/**
	 * Returns an empty string if the package lookup fails, so the version row then shows only its
	 * label.
	 */
	private String getVersionName() {
		String version = "";
		try {
			version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	// 调整弹出框口大小
	public final void adjustWindowSize() {
		DisplayMetrics d = getContext().getResources().getDisplayMetrics();
		int screenWidth = d.widthPixels;
		float width = 0.8f;
		// Landscape screens get 60% of the width, others 80%: a 1080x1920 screen gives 864 px, a
		// 1920x1080 one gives 1152 px.
		if (screenWidth > d.heightPixels) {
			width = 0.6f;
		}
		window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = (int) (screenWidth * width);
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			// Back leaves the about view and shows the settings list again.
			backButton.setVisibility(View.GONE);
			aboutText.setVisibility(View.GONE);
			settingsList.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_dome:
			dismiss();
			break;
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_video_settingt);
		setCanceledOnTouchOutside(true);
		setOnCancelListener(new SettingsCancelListener(this));
		// Content views
		aboutText = (TextView) findViewById(R.id.text_about_app);
		backButton = (Button) findViewById(R.id.btn_back);
		closeButton = (Button) findViewById(R.id.btn_dome);
		settingsList = (ListView) findViewById(R.id.listView_settings);
		// Events
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		settingsAdapter = new SettingsAdapter(this);
		settingsList.setAdapter(settingsAdapter);
		settingsList.setOnItemClickListener(this);
		// About text-view data
		StringBuilder sb = new StringBuilder();
		sb.append(getContext().getString(R.string.text_copyright)).append("<br/><br/>");
		sb.append(getContext().getString(R.string.text_power_by)).append("<br/>");
		sb.append(getContext().getString(R.string.text_email));
		// Html.fromHtml turns the appended br tags into line breaks.
		aboutText.setText(Html.fromHtml(sb.toString()));
		// Setting list items
		SettingItem versionItem = new SettingItem(this);
		versionItem.title = getContext().getString(R.string.text_vsesion) + getVersionName();
		versionItem.detail = getContext().getString(R.string.text_vsesion_detail);
		settingItems.add(versionItem);
		
		SettingItem cacheItem = new SettingItem(this);
		cacheItem.title = getContext().getString(R.string.text_use_cache) + CommonUtils.getFormattedFileSize(PathConfig.CACHE_PATH);
		cacheItem.detail = getContext().getString(R.string.text_cache_info);
		settingItems.add(cacheItem);
		
		SettingItem aboutItem = new SettingItem(this);
		aboutItem.title = getContext().getString(R.string.about_app);
		settingItems.add(aboutItem);
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Row 0, the version, has no click action.
		switch(position) {
		// 清除缓存
		case 1:
			// 弹出清除缓存的进度条
			ProgressDialog progressDialog = new ProgressDialog(getContext());
			progressDialog.setCancelable(true);
			progressDialog.setMessage(getContext().getString(R.string.text_clean_cache));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			// A max of 100 matches the percentage CacheCleanProgressUpdater sets.
			progressDialog.setMax(100);
			progressDialog.show();
			// 开始清理缓存
			Thread cleanThread = new Thread(new CacheCleaner(this, progressDialog));
			cleanThread.start();
			break;
		case 2:
			settingsList.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			aboutText.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key dismisses the dialog, and the event is still passed on to the base class.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
}
