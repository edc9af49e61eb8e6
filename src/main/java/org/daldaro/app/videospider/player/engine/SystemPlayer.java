/*
 * Adapts android.media.MediaPlayer to PlayerEngine around a single MediaPlayer created in the
 * constructor. Playback commands delegate straight to that instance. Each listener setter stores
 * the caller's listener in the base class and registers this object as the matching MediaPlayer
 * callback. MediaPlayer events then arrive in the on* methods, which forward them to the stored
 * listeners with arguments narrowed to the engine's signatures. A kind whose setter never ran is
 * not registered with MediaPlayer.
 */
package org.daldaro.app.videospider.player.engine;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class SystemPlayer extends PlayerEngine
        implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Created once per engine and never replaced; only detachPlayer sets it to null.
     */
    private MediaPlayer mediaPlayer;

    public SystemPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public final void detachPlayer() {
        // Drops the reference without calling release, so call release first if native resources
        // must be freed.
        mediaPlayer = null;
    }

    @Override
    public final void seekTo(int duration) {
        Log.i("SystemPlayer", "seekTo");
        // MediaPlayer seeks asynchronously; completion arrives later through onSeekComplete.
        mediaPlayer.seekTo(duration);
    }

    @Override
    public final void setDisplay(SurfaceHolder sh) {
        mediaPlayer.setDisplay(sh);
    }

    @Override
    public final void setDataSource(String url) throws IOException {
        mediaPlayer.setDataSource(url);
    }

    @Override
    public final void setBufferingListener(BufferingListener bufferingListener) {
        super.setBufferingListener(bufferingListener);
        // This object is registered even when the listener passed in is null, and
        // onBufferingUpdate reads the field without a check, so pass a non-null listener.
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    @Override
    public final void setCompletionListener(CompletionListener completionListener) {
        super.setCompletionListener(completionListener);
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public final void setErrorListener(ErrorListener errorListener) {
        super.setErrorListener(errorListener);
        mediaPlayer.setOnErrorListener(this);
    }

    @Override
    public final void setInfoListener(InfoListener infoListener) {
        super.setInfoListener(infoListener);
        mediaPlayer.setOnInfoListener(this);
    }

    @Override
    public final void setPreparedListener(PreparedListener preparedListener) {
        super.setPreparedListener(preparedListener);
        mediaPlayer.setOnPreparedListener(this);
    }

    @Override
    public final void setSeekCompleteListener(SeekCompleteListener seekCompleteListener) {
        super.setSeekCompleteListener(seekCompleteListener);
        mediaPlayer.setOnSeekCompleteListener(this);
    }

    @Override
    public final void setVideoSizeListener(VideoSizeListener videoSizeListener) {
        super.setVideoSizeListener(videoSizeListener);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    @Override
    public final void prepareAsync() {
        // Returns at once; start playback only after onPrepared forwards the ready event.
        mediaPlayer.prepareAsync();
    }

    @Override
    public final int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public final int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public final int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public final int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public final void pause() {
        mediaPlayer.pause();
    }

    @Override
    public final void stop() {
        Log.i("SystemPlayer", "stop");
        mediaPlayer.stop();
    }

    @Override
    public final void release() {
        mediaPlayer.release();
    }

    @Override
    public final void reset() {
        mediaPlayer.reset();
    }

    @Override
    public final void play() {
        // Same effect as start, without the log line.
        mediaPlayer.start();
    }

    @Override
    public final void start() {
        Log.i("SystemPlayer", "start");
        mediaPlayer.start();
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        // MediaPlayer reports the buffered share of the content as 0 to 100.
        bufferingListener.onBufferingUpdate(percent);
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        Log.i("SystemPlayer", "onCompletion");
        completionListener.onCompletion();
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // MediaPlayer's extra code is dropped; returning false makes MediaPlayer then invoke the
        // completion callback.
        return errorListener.onError(what);
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The returned value tells MediaPlayer whether the info event was handled.
        return infoListener.onInfo(what, extra);
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        preparedListener.onPrepared();
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        Log.i("SystemPlayer", "onSeekComplete");
        seekCompleteListener.onSeekComplete();
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Passes this engine rather than mp, so listeners only ever see the PlayerEngine
        // abstraction.
        videoSizeListener.onVideoSizeChanged(this, width, height);
    }
}
