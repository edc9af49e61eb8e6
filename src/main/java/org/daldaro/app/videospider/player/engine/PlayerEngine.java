/*
 * Declares the playback operations a player backend must supply, and holds one listener of each
 * event kind for that backend to call. Callers register listeners through the setters, then set a
 * data source and display, prepare, start, and later stop, reset or release. Subclasses turn
 * native events into calls on the stored listener fields. The fields are package-private so
 * engines in this package can read them directly.
 */
package org.daldaro.app.videospider.player.engine;

import android.view.SurfaceHolder;

import java.io.IOException;

public abstract class PlayerEngine {

    /**
     * Each listener field is null until its setter runs; the base setters only store the value.
     */
    BufferingListener bufferingListener;
    CompletionListener completionListener;

    ErrorListener errorListener;
    InfoListener infoListener;
    PreparedListener preparedListener;
    SeekCompleteListener seekCompleteListener;
    VideoSizeListener videoSizeListener;

    /**
     * SystemPlayer passes this value to MediaPlayer.seekTo as a position in milliseconds, despite
     * the parameter name.
     */
    public abstract void seekTo(int duration);

    public void setBufferingListener(BufferingListener bufferingListener) {
        this.bufferingListener = bufferingListener;
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setPreparedListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setSeekCompleteListener(SeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    public void setVideoSizeListener(VideoSizeListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract void pause();

    public abstract void stop();

    public abstract void release();

    public abstract void reset();

    /**
     * No-op by default; SystemPlayer overrides it and reports readiness through the prepared
     * listener.
     */
    public void prepareAsync() {
    }

    /**
     * SystemPlayer maps both play and start to MediaPlayer.start; only start logs.
     */
    public abstract void play();

    public abstract void start();

    /**
     * No-op by default; SystemPlayer clears its player reference here, so no other call may
     * follow.
     */
    public void detachPlayer() {

    }

    /**
     * May throw IOException when the backend cannot open the given source.
     */
    public abstract void setDataSource(String url) throws IOException;

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();
}
