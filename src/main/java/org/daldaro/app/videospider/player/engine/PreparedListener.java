/*
 * Callback signalling that an asynchronously prepared source is ready to play.
 */
package org.daldaro.app.videospider.player.engine;

public interface PreparedListener {
    void onPrepared();
}
