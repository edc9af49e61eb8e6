/*
 * Callback through which an engine reports how much of the media has buffered, as a percentage.
 */
package org.daldaro.app.videospider.player.engine;

public interface BufferingListener {
    void onBufferingUpdate(int percent);
}
