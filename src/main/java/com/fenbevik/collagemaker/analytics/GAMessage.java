/*
 * Flattens the six fields of an analytics event into a Parcel; CREATOR is the object Android calls
 * to rebuild one.
 */
package com.fenbevik.collagemaker.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenbevik.collagemaker.utils.AnalyticsTracker;

/**
 * One analytics hit passed in a parcel; written in the order GAMessageCreator reads it.
 */
public final class GAMessage implements Parcelable {
	public static final Parcelable.Creator CREATOR = new GAMessageCreator();

	String category;
	String action;
	String label;
	String description;
	boolean fatal;
	AnalyticsTracker.EventCategory eventCategory;

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel parcel, final int flags) {
		parcel.writeString(category);
		parcel.writeString(action);
		parcel.writeString(label);
		parcel.writeString(description);
		// The boolean goes out as a single byte, 1 or 0.
		parcel.writeByte((byte) (fatal ? 1 : 0));
		// The enum goes through Java serialization.
		parcel.writeSerializable(eventCategory);
	}
}
