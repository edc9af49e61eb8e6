/*
 * Callback through which an engine reports that playback reached the end of the media.
 */
package org.daldaro.app.videospider.player.engine;

public interface CompletionListener {
    void onCompletion();
}
