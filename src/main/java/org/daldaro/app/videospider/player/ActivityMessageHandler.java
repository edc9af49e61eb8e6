/*
 * Runs on the activity side and turns each numbered message from VideoPlayerController into
 * changes to the activity's state and views; the message's obj is an Object[] of arguments. Case 1
 * stores the controller's handler and case 530 stores the video info. Whichever of the two arrives
 * second sends the play path and start position, so they may arrive in either order. Prepare,
 * position, buffering, seek and completion codes drive the title, the buffering indicator, the
 * seek bar and the duration text.
 */
package org.daldaro.app.videospider.player;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

import org.daldaro.app.videospider.R;

final class ActivityMessageHandler extends android.os.Handler {
	final ITVPlayerActivity activity;

	ActivityMessageHandler(ITVPlayerActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // controller initialized
			// Keeps the controller's handler as the only argument; case 530 checks it before it
			// sends the path.
			activity.eventHandler = (Handler) ((Object[]) msg.obj)[0];
			// The path is sent only once the video info has arrived; if it has not, case 530 sends
			// it after reading the info.
			if ((activity.playPath != null) && (ITVPlayerActivity.videoInfo != null)) {
				activity.resolvePlayPath();
				Log.d("ITVPlayerActivity",
						"CONTROLLER_INIT_COMPLETION sendMessageToController, playPath:"
								+ activity.playPath);
				ITVPlayerActivity.sendControllerMessage(activity, new Object[] {
						activity.playPath, ITVPlayerActivity.videoInfo.getPosition() });
			}
			break;

		case 2: // position update
			// Position ticks are dropped unless isPlaying is set.
			if (activity.isPlaying) {
				// The value is the engine position plus one, as PositionTimerTask posts it.
				activity.currentPosition = (Integer) ((Object[]) msg.obj)[0];
				activity.updateProgressUi();
				ITVPlayerActivity.restartProgressTask(activity);
			}
			break;

		case 3: // preparing
			activity.titleLayout.setVisibility(View.VISIBLE);
			// A list of several items shows the current item's own title, and a single item shows
			// the main title; in both cases currentIndex must be a valid index into the list.
			if (ITVPlayerActivity.videoInfo.getItems().size() > 1)
				activity.titleText.setText(((VideoItemInfo) ITVPlayerActivity.videoInfo
						.getItems().get(activity.currentIndex)).getItemTitle());
			else {
				activity.titleText.setText(((VideoItemInfo) ITVPlayerActivity.videoInfo
						.getItems().get(activity.currentIndex)).getTitle());
			}
			activity.bufferingLayout.setVisibility(View.VISIBLE);
			activity.bufferingText.setText(R.string.buffering_start);
			break;

		case 4: // prepared: duration, width, height
			ITVPlayerActivity.hideReplayLayout(activity);
			activity.titleLayout.setVisibility(View.GONE);
			activity.controlsEnabled = true;
			ITVPlayerActivity.resumePlayback(activity, false);
			this.activity.totalDuration = (Integer) ((Object[]) msg.obj)[0];
			// duration keeps the total divided by 100; for example, 360000 becomes 3600.
			activity.duration = activity.totalDuration / 100;
			this.activity.totalDurationText.setText(ITVPlayerActivity.timeFormat
					.format(new Date(activity.totalDuration)));
			// The seek bar uses the same units as the position, so progress equal to totalDuration
			// marks the end, which case 6 checks.
			activity.progressSeekBar.setMax(activity.totalDuration);
			activity.updateProgressUi();
			// Arguments 1 and 2 are the video width and height, used to size the surface.
			activity.surfaceView.setLayoutParams(ITVPlayerActivity
					.createVideoLayoutParams(activity,
							(Integer) ((Object[]) msg.obj)[1],
							(Integer) ((Object[]) msg.obj)[2]));
			if (activity.bufferingLayout.isShown()) {
				activity.bufferingLayout.setVisibility(View.GONE);
				activity.bufferingText.setText("");
			}
			break;

		case 6: // seek completed
			Log.i("ITVPlayerActivity", "CONTROLLER_PLAY_SEEK_COMPLETION");
			// A seek that lands short of the end resumes playback; a seek to exactly totalDuration
			// falls through to the completion case.
			if (activity.progressSeekBar.getProgress() != activity.totalDuration) {
				ITVPlayerActivity.resumePlayback(activity, false);
				break;
			}
			// at the end of the video: handled as playback completion
		case 5: // playback completed
			// Completion disables the seek bar, resets playback and sets the stored position back
			// to 0.
			ITVPlayerActivity.setSeekBarEnabled(activity, false);
			ITVPlayerActivity.resetPlayback(activity);
			activity.currentPosition = 0;
			break;

		case 7:
			// The controller posts 7 when it releases the player, with an error code or 0 as
			// argument; the screen closes in either case.
			activity.finish();
			break;

		case 12: // buffering started
			activity.bufferingLayout.setVisibility(View.VISIBLE);
			activity.bufferingText.setText(R.string.buffering_start);
			break;

		case 13: // buffering update
			int percent = (Integer) ((Object[]) msg.obj)[0];
			// A 100% report while the controller is still preparing is ignored, so the indicator
			// shown by case 3 stays up.
			if (percent == 100 && activity.surfacePlayer.isPreparing()) {
				break;
			} else {
				// Percentages outside 1..100, or a buffer that already reaches the end, only hide
				// the indicator.
				if (percent <= 0 || percent > 100
						|| activity.bufferedPosition == activity.totalDuration) {
					activity.bufferingLayout.setVisibility(View.GONE);
				} else {
					// 由系统提供的百分比转换为实际时间
					activity.bufferedPosition = (percent * activity.totalDuration) / 100;
					// 更新缓冲信息
					ITVPlayerActivity.updateBufferingUi(activity);
					// Example: 40% of 600000 gives bufferedPosition 240000; with the current
					// position at 100000 the buffer is ahead of playback, so the indicator hides.
					if (activity.bufferedPosition > activity.currentPosition) {
						activity.bufferingLayout.setVisibility(View.GONE);
					}
				}
				break;
			}

		case 14: // buffering ended
			activity.bufferingLayout.setVisibility(View.GONE);
			break;

		case 16:
			Toast.makeText(activity,
					R.string.msg_storage_failure, Toast.LENGTH_SHORT).show();
			break;

		case 17: // show volume control
			// The flag follows the visibility and is set only when the visibility actually
			// changes.
			if (activity.volumeControlLayout.getVisibility() != View.VISIBLE) {
				activity.volumeControlLayout.setVisibility(View.VISIBLE);
				activity.volumeControlShown = true;

			}
			break;

		case 18: // hide volume control
			// Hiding is skipped while isVolumeDragging is set.
			if (activity.volumeControlLayout.getVisibility() != View.GONE
					&& !activity.isVolumeDragging) {
				activity.volumeControlLayout.setVisibility(View.GONE);
				activity.volumeControlShown = false;
			}
			break;

		case 263: // player disappeared
			Log.w("ITVPlayerActivity", "PlayerEvent.PLAYER_DISAPPEAR");
			// Controls are toggled only while playing; the tips text is hidden in every case.
			if (activity.isPlaying) {
				Log.w("ITVPlayerActivity",
						"controlLayout.setVisibility(View.GONE)");
				activity.toggleControls();
			}
			activity.tipsText.setVisibility(View.GONE);
			break;

		case 530: // video info read
			// Replaces the shared static video info with the parcel stored under this key; the
			// index it carries becomes the current item.
			ITVPlayerActivity.videoInfo = (VideoInfo) msg.getData().getParcelable(
					"VIDEO_INFO_OBJECT_ID");
			activity.currentIndex = ITVPlayerActivity.videoInfo.getIndex();
			activity.resolvePlayPath();
			// Sent only if case 1 has already delivered the controller's handler; if not, case 1
			// sends it.
			if ((activity.playPath != null)
					&& (activity.eventHandler != null)) {
				Log.d("ITVPlayerActivity",
						"MML_READER_END sendMessageToController, playPath:"
								+ activity.playPath);
				ITVPlayerActivity.sendControllerMessage(activity, new Object[] {
						activity.playPath, ITVPlayerActivity.videoInfo.getPosition() });
			}
			break;

		case 531:
			activity.finish();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
