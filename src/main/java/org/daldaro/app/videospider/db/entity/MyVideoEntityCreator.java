/*
 * Rebuilds a MyVideoEntity from a Parcel by reading its fields in one fixed sequence, and gives
 * the Parcelable framework typed arrays of the same class.
 */
package org.daldaro.app.videospider.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 还原私有视频实体
 * 
 */
final class MyVideoEntityCreator implements Parcelable.Creator {

	public MyVideoEntityCreator() {

	}

	/**
	 * Reads a long id, nine strings, the download and del ints, then a long playback position; if
	 * the reads fall out of step with the write order, every later field shifts.
	 */
	public final Object createFromParcel(Parcel parcel) {

		MyVideoEntity myVideo = new MyVideoEntity();
		myVideo.id = parcel.readLong();
		myVideo.code = parcel.readString();
		myVideo.title = parcel.readString();
		myVideo.imgUrl = parcel.readString();
		myVideo.encodedImgUrl = parcel.readString();
		myVideo.videoSize = parcel.readString();
		myVideo.videoTime = parcel.readString();
		myVideo.videoUrl = parcel.readString();
		myVideo.info = parcel.readString();
		myVideo.source = parcel.readString();
		myVideo.download = parcel.readInt();
		myVideo.del = parcel.readInt();
		myVideo.lastPlaybackPosition = parcel.readLong();
		return myVideo;
	}

	public final Object[] newArray(int size) {

		return new MyVideoEntity[size];
	}
}
