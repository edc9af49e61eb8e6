/*
 * Click listener that sends any click on its view to the activity's hideAdLayout, whichever view
 * was clicked.
 */
package org.daldaro.app.videospider.player;

import android.view.View;

final class ActivityClickListener implements android.view.View.OnClickListener {
	final ITVPlayerActivity activity;

	ActivityClickListener(ITVPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.hideAdLayout();
	}
}
