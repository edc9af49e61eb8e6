/*
 * Info callback carrying MediaPlayer's what and extra codes; SystemPlayer hands the result back to
 * MediaPlayer.
 */
package org.daldaro.app.videospider.player.engine;

public interface InfoListener {
    boolean onInfo(int what, int extra);
}
