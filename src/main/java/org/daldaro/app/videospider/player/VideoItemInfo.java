/*
 * Carries one video's eleven descriptive strings across components as a Parcelable; the fields are
 * package-private, so the player screen sets title and url directly and reads url back through
 * getUrl.
 */
package org.daldaro.app.videospider.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a VideoInfo play list. writeToParcel writes the eleven strings in the order
 * VideoItemInfoCreator reads them.
 */
public class VideoItemInfo implements Parcelable {
	String title;
	String itemTitle;
	String url;
	String path;
	String imageUrl;
	String description;
	String type;
	String source;
	String duration;
	String size;
	String extra;

	public final String getTitle() {
		return title;
	}

	public final String getItemTitle() {
		return itemTitle;
	}

	public final String getUrl() {
		return url;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is the parcel format: adding, dropping or reordering a field must be matched
	 * in the creator, or each later string is read into the wrong field.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(itemTitle);
		dest.writeString(url);
		dest.writeString(path);
		dest.writeString(imageUrl);
		dest.writeString(description);
		dest.writeString(type);
		dest.writeString(source);
		dest.writeString(duration);
		dest.writeString(size);
		dest.writeString(extra);
	}

	public static final Parcelable.Creator CREATOR = new VideoItemInfoCreator();
}
