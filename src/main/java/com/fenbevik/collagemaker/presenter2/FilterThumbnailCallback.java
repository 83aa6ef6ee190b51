/*
 * Receives the bitmap loaded for the selected photo and turns it into a filter thumbnail. It
 * applies the photo's crop filter, scales the result to the thumbnail dimensions keeping aspect
 * ratio, and hands it to the presenter's FilterPreviewView. Along with the bitmap it passes the
 * shared thumbnail cache, a key built from the image URI, and the photo's current filter mode and
 * settings. A null bitmap or no selected photo only logs. In both cases the preview's empty state
 * is hidden and its edit layout limit is set afterwards.
 */
package com.fenbevik.collagemaker.presenter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.view.FilterPreviewView;
import com.fenbevik.collagemaker.photoproc.filter.FilterConfig;
import com.fenbevik.collagemaker.photoproc.filter.ISCropFilter;
import com.fenbevik.collagemaker.photoproc.filter.ISGPUFilter;
import com.fenbevik.collagemaker.photoproc.graphicsitems.BitmapLoadTask.BitmapLoadListener;
import com.fenbevik.collagemaker.photoproc.graphicsitems.GridImageItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.ImageUtils;

final class FilterThumbnailCallback
    implements BitmapLoadListener
{

    /**
     * The URI is kept only to build the cache key prefix.
     */
    FilterThumbnailCallback(ImageFilterPresenter imagefilterpresenter, Uri uri1)
    {
        presenter = imagefilterpresenter;
        uri = uri1;
    }

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
        GridImageItem gridimageitem = ItemUtils.getSelectedPhoto();
        // Whichever branch runs, hideEmpty and setEditLayoutLimit are still called at the end.
        if(bitmap != null && gridimageitem != null) {
            FilterConfig filterconfig;
            String s1 = "\u542F\u52A8\u6EE4\u955C\u754C\u9762";
            Logger.info("TesterLog-Filter", s1);
            ISGPUFilter gpufilter = gridimageitem.getGpuFilter();
            ISCropFilter cropfilter = gridimageitem.getCropFilter();
            if(cropfilter != null)
                bitmap = cropfilter.apply(bitmap);
            // Key prefix is the encoded path followed by "_", for example "/photos/a.jpg_".
            String s2 = (new StringBuilder()).append(uri.getEncodedPath()).append("_").toString();
            Context context = presenter.context;
            int width = context.getResources().getDimensionPixelSize(R.dimen.filter_thumbnail_width);
            int height = context.getResources().getDimensionPixelSize(R.dimen.filter_thumbnail_height);
            // 保持宽高比缩放到缩略图尺寸内
            if((float)width / bitmap.getWidth() > (float)height / bitmap.getHeight())
                height = Math.round((float)width * bitmap.getHeight() / bitmap.getWidth());
            else
                width = Math.round((float)height * bitmap.getWidth() / bitmap.getHeight());
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap can return the same instance when the size is unchanged. The
            // source is recycled only when a new bitmap was made, since recycling it otherwise
            // would destroy the thumbnail.
            if(bitmap1 != bitmap) {
                ImageUtils.recycleBitmap(bitmap);
            }
            byte byte0;
            // With no GPU filter, mode 0 and a default FilterConfig are passed.
            if(gpufilter == null)
                byte0 = 0;
            else
                byte0 = gpufilter.getMode();
            if(gpufilter == null)
                filterconfig = new FilterConfig();
            else
                filterconfig = gpufilter.getProperty();
            StringBuilder stringbuilder = new StringBuilder();
            String s3 = "loadImageForFilter-thumbnailBmp:";
            stringbuilder.append(s3).append(bitmap1);
            String s4 = stringbuilder.toString();
            Logger.info("ImageFilterPresenter", s4);
            ((FilterPreviewView)presenter.view).applyFilter(presenter.thumbnailCache, s2, byte0, filterconfig, bitmap1);
        } else {
            String s = "\u542F\u52A8\u6EE4\u955C\u754C\u9762\u65F6\u53D1\u751F-OOM\u5F02\u5E38";
            Logger.info("TesterLog-Filter", s);
        }
        ((FilterPreviewView)presenter.view).hideEmpty();
        ((FilterPreviewView)presenter.view).setEditLayoutLimit();
    }

    private final Uri uri;
    final ImageFilterPresenter presenter;
}
