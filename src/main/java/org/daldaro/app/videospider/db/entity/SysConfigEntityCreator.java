/*
 * Restores a SysConfigEntity from a Parcel as a long id followed by the key, value and remark
 * strings, in the order they were written; newArray returns the matching typed array.
 */
package org.daldaro.app.videospider.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 还原系统配置实体
 * 
 */
final class SysConfigEntityCreator implements Parcelable.Creator {

	public SysConfigEntityCreator() {

	}

	public final Object createFromParcel(Parcel parcel) {

		SysConfigEntity sysConfig = new SysConfigEntity();
		sysConfig.id = parcel.readLong();
		sysConfig.key = parcel.readString();
		sysConfig.value = parcel.readString();
		sysConfig.remark = parcel.readString();
		return sysConfig;
	}

	public final Object[] newArray(int size) {
		return new SysConfigEntity[size];
	}
}
