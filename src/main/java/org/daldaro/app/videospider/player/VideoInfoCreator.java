/*
 * Rebuilds a VideoInfo from a parcel in the order writeToParcel wrote it, filling the list made by
 * the constructor through VideoItemInfo.CREATOR.
 */
package org.daldaro.app.videospider.player;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel source) {
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.index = source.readInt();
		videoInfo.position = source.readInt();
		source.readTypedList(videoInfo.items, VideoItemInfo.CREATOR);
		return videoInfo;
	}

	public final Object[] newArray(int size) {
		return new VideoInfo[size];
	}
}
