/*
 * Creates the player engines: each call returns a new SystemPlayer, built under a lock on the
 * class.
 */
package org.daldaro.app.videospider.player;

import org.daldaro.app.videospider.player.engine.PlayerEngine;
import org.daldaro.app.videospider.player.engine.SystemPlayer;

public class MediaPlayerFactory {

	public static PlayerEngine createPlayer() {
		synchronized (MediaPlayerFactory.class) {
			return new SystemPlayer();
		}
	}
}
