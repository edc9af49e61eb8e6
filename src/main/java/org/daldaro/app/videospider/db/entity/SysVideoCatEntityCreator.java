/*
 * Rebuilds a SysVideoCatEntity from a Parcel in one fixed field sequence, and gives the Parcelable
 * framework typed arrays of the same class.
 */
package org.daldaro.app.videospider.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 还原系统视频分类实体
 * 
 */
final class SysVideoCatEntityCreator implements Parcelable.Creator {

	public SysVideoCatEntityCreator() {

	}

	/**
	 * Reads the id, six strings, three ints, and remark last as a string; reading remark before
	 * the ints would misread every int after it.
	 */
	public final Object createFromParcel(Parcel parcel) {

		SysVideoCatEntity vcatEntity = new SysVideoCatEntity();
		vcatEntity.id = parcel.readLong();
		vcatEntity.name = parcel.readString();
		vcatEntity.url = parcel.readString();
		vcatEntity.style = parcel.readString();
		vcatEntity.ad = parcel.readString();
		vcatEntity.code = parcel.readString();
		vcatEntity.fatherCode = parcel.readString();
		vcatEntity.childrenCount = parcel.readInt();
		vcatEntity.isAdd = parcel.readInt();
		vcatEntity.order = parcel.readInt();
		vcatEntity.remark = parcel.readString();
		return vcatEntity;
	}

	public final Object[] newArray(int size) {
		return new SysVideoCatEntity[size];
	}
}
