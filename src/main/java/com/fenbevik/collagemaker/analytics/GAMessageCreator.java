/*
 * Rebuilds a GAMessage from a Parcel, reading four strings, a fatal byte and a serialized event
 * category in the order they must have been written.
 */
package com.fenbevik.collagemaker.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenbevik.collagemaker.utils.AnalyticsTracker;

final class GAMessageCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel parcel) {
		final GAMessage gaMessage = new GAMessage();
		gaMessage.category = parcel.readString();
		gaMessage.action = parcel.readString();
		gaMessage.label = parcel.readString();
		gaMessage.description = parcel.readString();
		// Only a byte of exactly 1 reads as fatal; any other value gives false.
		gaMessage.fatal = (parcel.readByte() == 1);
		gaMessage.eventCategory = (AnalyticsTracker.EventCategory) parcel
				.readSerializable();
		return gaMessage;
	}

	@Override
	public final Object[] newArray(final int n) {
		return new GAMessage[n];
	}
}
