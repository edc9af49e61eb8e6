/*
 * Error callback; SystemPlayer passes only MediaPlayer's what code and returns the boolean result
 * to MediaPlayer.
 */
package org.daldaro.app.videospider.player.engine;

public interface ErrorListener {
    boolean onError(int errorCode);
}
