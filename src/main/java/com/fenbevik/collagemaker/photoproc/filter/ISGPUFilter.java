/*
 * Applies a FilterConfig to a bitmap on the GPU and can be written to a Parcel. filter forwards to
 * doFilter, which returns the input unchanged when the bitmap is invalid or the config is neutral.
 * Otherwise it scales the grain size to the image and renders through a PropertyGpuFilter. The
 * parcel holds the mode byte followed by the serialized config, and CREATOR is the factory that
 * Parcelable requires.
 */
package com.fenbevik.collagemaker.photoproc.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.utils.ImageUtils;

public class ISGPUFilter implements ISFilter {

    byte mode = 0;

    FilterConfig property = new FilterConfig();

    /**
     * Taken from the application when the object is built, so instances can be created without
     * passing a context.
     */
    private Context context = CollageMakerApplication.getContext();

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setProperty(FilterConfig property) {
        this.property = property;
    }

    public FilterConfig getProperty() {
        return property;
    }

    public Bitmap filter(Bitmap bitmap) {
        return doFilter(bitmap);
    }

    public Bitmap doFilter(Bitmap bitmap) {
        Logger.debug("ISGPUFilter", "doFilter");
        if (!ImageUtils.isValidBitmap(bitmap)) {
            Logger.debug("ISGPUFilter", "doFilter bitmap is not valid");
            return bitmap;
        }
        // A neutral config returns the same bitmap object and does no GPU work.
        if (!property.isDefault()) {
            int minSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Grain size scales with the shorter side, reaching 2.3 at 1200 px; a 3000x1800 image
            // gives 1800*2.3/1200 = 3.45. This writes into the held config object, so anyone else
            // holding that FilterConfig sees the change.
            property.setGrainSize(minSize * 2.3f / 1200f);
            final PropertyGpuFilter gpuFilter = new FilterManager(context).createGpuFilter(property);
            bitmap = FilterProcessor.process(context, bitmap, gpuFilter, true);
        }
        return bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as the mode first and then the config; any reader must use the same order.
        dest.writeByte(this.mode);
        dest.writeSerializable(this.property);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Built with new rather than super.clone, and then the config is deep-copied. The clone's
        // later grain-size writes therefore do not touch this filter's config.
        ISGPUFilter shareInstance = new ISGPUFilter();
        shareInstance.mode = this.mode;
        shareInstance.property = (FilterConfig) this.property.clone();
        return shareInstance;
    }

    public static final Parcelable.Creator<ISGPUFilter> CREATOR = new ISGPUFilterCreator();
}
