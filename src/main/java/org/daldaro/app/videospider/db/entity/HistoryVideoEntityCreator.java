/*
 * Rebuilds a HistoryVideoEntity from a Parcel by reading its fields in one fixed sequence, and
 * gives the Parcelable framework typed arrays of the same class.
 */
package org.daldaro.app.videospider.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 还原历史记录实体
 * 
 */
final class HistoryVideoEntityCreator implements
		Parcelable.Creator {

	public HistoryVideoEntityCreator() {

	}

	/**
	 * Reads a long id, nine strings, two ints and a closing long playback position; Parcel values
	 * carry no names, so this sequence must match the order the entity was written in.
	 */
	public final Object createFromParcel(Parcel parcel) {

		HistoryVideoEntity history = new HistoryVideoEntity();
		history.id = parcel.readLong();
		history.code = parcel.readString();
		history.title = parcel.readString();
		history.imgUrl = parcel.readString();
		history.encodedImgUrl = parcel.readString();
		history.videoSize = parcel.readString();
		history.videoTime = parcel.readString();
		history.videoUrl = parcel.readString();
		history.info = parcel.readString();
		history.source = parcel.readString();
		history.download = parcel.readInt();
		history.del = parcel.readInt();
		history.lastPlaybackPosition = parcel.readLong();
		return history;
	}

	public final Object[] newArray(int size) {

		return new HistoryVideoEntity[size];
	}
}
