/*
 * Parcelable holder for a playlist: the current item index, a start position and the list of
 * VideoItemInfo items. writeToParcel writes index, then position, then the typed item list, and
 * VideoInfoCreator must read them back in that same order.
 */
package org.daldaro.app.videospider.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo implements Parcelable {
	int index;
	int position;
	List items;

	public final int getIndex() {
		return index;
	}

	public final void setPosition(int pos) {
		position = pos;
	}

	public final int getPosition() {
		return position;
	}

	public final List getItems() {
		return items;
	}

	public VideoInfo() {
		this.index = 0;
		this.position = 0;
		this.items = new ArrayList();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeInt(position);
		dest.writeTypedList(items);
	}

	public static final Parcelable.Creator CREATOR = new VideoInfoCreator();
}
