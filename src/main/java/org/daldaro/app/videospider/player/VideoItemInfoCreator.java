/*
 * Rebuilds a VideoItemInfo by reading eleven strings in a fixed order, from title to extra. A
 * parcel carries no field names, so the writing side must use exactly this order, or values land
 * in the wrong fields.
 */
package org.daldaro.app.videospider.player;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoItemInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel source) {
		VideoItemInfo videoItemInfo = new VideoItemInfo();
		videoItemInfo.title = source.readString();
		videoItemInfo.itemTitle = source.readString();
		videoItemInfo.url = source.readString();
		videoItemInfo.path = source.readString();
		videoItemInfo.imageUrl = source.readString();
		videoItemInfo.description = source.readString();
		videoItemInfo.type = source.readString();
		videoItemInfo.source = source.readString();
		videoItemInfo.duration = source.readString();
		videoItemInfo.size = source.readString();
		videoItemInfo.extra = source.readString();
		return videoItemInfo;
	}

	public final Object[] newArray(int size) {
		return new VideoItemInfo[size];
	}
}
