/*
 * Dialog button listener that dismisses the clicked dialog, whichever button fired.
 */
package org.daldaro.app.videospider;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final VideoSpiderActivity activity;
	
	DialogDismissListener(VideoSpiderActivity videoSpiderActivity) {
		this.activity = videoSpiderActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
