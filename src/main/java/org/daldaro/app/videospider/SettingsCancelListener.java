/*
 * Dismisses the settings dialog when it is cancelled, for example by a touch outside it.
 */
package org.daldaro.app.videospider;

import android.content.DialogInterface;

final class SettingsCancelListener implements DialogInterface.OnCancelListener {
	final SettingsDialog dialog;

	SettingsCancelListener(SettingsDialog settingsDialog) {
		this.dialog = settingsDialog;
	}

	public final void onCancel(DialogInterface dialogInterface) {
		dialog.dismiss();
	}
}
