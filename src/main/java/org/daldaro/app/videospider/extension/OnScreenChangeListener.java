/*
 * Callback fired whenever ScrollLayout changes or resets its current screen.
 */
package org.daldaro.app.videospider.extension;

public interface OnScreenChangeListener {

	void onScreenChanged();
	
}
