/*
 * Title and detail text for one row of the settings list.
 */
package org.daldaro.app.videospider;

final class SettingItem {
	public String title;
	public String detail;

	final SettingsDialog dialog;
	
	SettingItem(SettingsDialog dialog) {
		this.dialog = dialog;
	}
}
