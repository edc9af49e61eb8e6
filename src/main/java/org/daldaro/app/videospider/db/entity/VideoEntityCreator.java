/*
 * Rebuilds a VideoEntity from a Parcel in one fixed field sequence, and gives the Parcelable
 * framework typed arrays of the same class.
 */
package org.daldaro.app.videospider.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 还原系统视频实体
 * 
 */
final class VideoEntityCreator implements Parcelable.Creator {

	public VideoEntityCreator() {

	}

	/**
	 * Unlike the history and private-video creators, this reads title before code and reads a
	 * favorites int between del and lastPlaybackPosition, so the sequences are not
	 * interchangeable.
	 */
	public final Object createFromParcel(Parcel parcel) {
		VideoEntity video = new VideoEntity();
		video.id = parcel.readLong();
		video.title = parcel.readString();
		video.code = parcel.readString();
		video.imgUrl = parcel.readString();
		video.encodedImgUrl = parcel.readString();
		video.videoSize = parcel.readString();
		video.videoTime = parcel.readString();
		video.videoUrl = parcel.readString();
		video.info = parcel.readString();
		video.source = parcel.readString();
		video.download = parcel.readInt();
		video.del = parcel.readInt();
		video.favorites = parcel.readInt();
		video.lastPlaybackPosition = parcel.readLong();
		return video;
	}

	public final Object[] newArray(int size) {
		return new VideoEntity[size];
	}
}
