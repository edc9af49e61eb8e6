/*
 * Callback receiving the engine plus its new video width and height.
 */
package org.daldaro.app.videospider.player.engine;

public interface VideoSizeListener {
    void onVideoSizeChanged(PlayerEngine mp, int width, int height);
}
