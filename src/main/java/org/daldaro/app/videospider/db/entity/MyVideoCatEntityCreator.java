package org.daldaro.app.videospider.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 还原私有视频分类实体
 * 
 */
final class MyVideoCatEntityCreator implements Parcelable.Creator {

	public MyVideoCatEntityCreator() {

	}

	/**
	 * Reads the long id, five strings, order as an int, then style. If the writer's order
	 * differs, every later field shifts.
	 */
	public final Object createFromParcel(Parcel parcel) {

		MyVideoCatEntity myvcat = new MyVideoCatEntity();
		myvcat.id = parcel.readLong();
		myvcat.sysCode = parcel.readString();
		myvcat.name = parcel.readString();
		myvcat.url = parcel.readString();
		myvcat.imgUrl = parcel.readString();
		myvcat.encodedImgUrl = parcel.readString();
		myvcat.order = parcel.readInt();
		myvcat.style = parcel.readString();
		return myvcat;
	}

	public final Object[] newArray(int size) {

		return new MyVideoCatEntity[size];
	}
}
