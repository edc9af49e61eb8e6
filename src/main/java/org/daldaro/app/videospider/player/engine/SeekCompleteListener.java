/*
 * Callback signalling that a requested seek has finished.
 */
package org.daldaro.app.videospider.player.engine;

public interface SeekCompleteListener {
    void onSeekComplete();
}
