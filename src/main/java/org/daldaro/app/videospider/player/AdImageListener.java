/*
 * Passes the callbacks of an external interface on to one activity and one ad image view: they
 * show or hide the image, hide the ad layout, enable the seek bar again, or hide the ad and resume
 * playback.
 */
package org.daldaro.app.videospider.player;

import android.view.View;
import android.widget.ImageView;

final class AdImageListener implements cn.domob.android.ads.g {
	final ITVPlayerActivity activity;
	private final ImageView view;

	AdImageListener(ITVPlayerActivity activity, ImageView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void a() {
		this.view.setVisibility(View.VISIBLE);
	}

	@Override
	public final void b() {
		this.activity.adLayout.setVisibility(View.GONE);
		this.view.setVisibility(View.GONE);
	}

	@Override
	public final void c() {
		ITVPlayerActivity.setSeekBarEnabled(activity, true);
	}

	@Override
	public final void d() {
		this.activity.hideAdLayout();
		ITVPlayerActivity.resumePlayback(activity, true);
	}
}
