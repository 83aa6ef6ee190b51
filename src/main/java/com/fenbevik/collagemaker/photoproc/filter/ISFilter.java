/*
 * Marker type for filters that can be passed through a Parcel; it adds no methods.
 */
package com.fenbevik.collagemaker.photoproc.filter;

import android.os.Parcelable;

public interface ISFilter extends Parcelable {

}
