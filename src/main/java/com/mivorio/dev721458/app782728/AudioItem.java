/*
 * Parcelable with no state: writeToParcel writes nothing and CREATOR builds a new instance without
 * reading, so both sides agree on an empty parcel.
 */
package com.mivorio.dev721458.app782728;

public final class AudioItem implements android.os.Parcelable {

	public static final android.os.Parcelable.Creator<AudioItem> CREATOR = new android.os.Parcelable.Creator<AudioItem>() {

		@Override
		public final AudioItem createFromParcel(android.os.Parcel source) {
			return new AudioItem();
		}

		@Override
		public final AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	/**
	 * Private, so instances come only from code inside the class, such as CREATOR.
	 */
	private AudioItem() {
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(android.os.Parcel dest, int flags) {
	}
}
