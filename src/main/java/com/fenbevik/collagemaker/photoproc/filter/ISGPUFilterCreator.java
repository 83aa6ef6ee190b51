/*
 * Package-private, so it can set the filter's fields directly while rebuilding it.
 */
package com.fenbevik.collagemaker.photoproc.filter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back what ISGPUFilter.writeToParcel wrote: the mode byte, then the serialized config.
 */
final class ISGPUFilterCreator implements Parcelable.Creator<ISGPUFilter> {

    @Override
    public ISGPUFilter createFromParcel(Parcel in) {
        ISGPUFilter filter = new ISGPUFilter();
        filter.mode = in.readByte();
        FilterConfig property = (FilterConfig) in.readSerializable();
        // A null config leaves whatever property the no-argument constructor set, rather than
        // clearing it.
        if (property != null) {
            filter.property = property;
        }
        return filter;
    }

    @Override
    public ISGPUFilter[] newArray(int size) {
        return new ISGPUFilter[size];
    }
}
