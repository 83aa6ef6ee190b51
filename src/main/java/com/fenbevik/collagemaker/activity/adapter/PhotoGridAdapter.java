/*
 * Grid adapter built on BaseQuickAdapter that shows image file paths as square cells. The cell
 * side is the screen width divided by the column count. Each cell's image view is filled through
 * BitmapCache2 at that size, so loaded images match the cell.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.BitmapCache2;

import java.util.List;

public final class PhotoGridAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    private Context context;
    private int itemSize;

    @Override
    protected final void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object item) {
        // Items are expected to be path strings, matching the List<String> the constructor takes.
        String path = (String) item;
        BitmapCache2.getInstance(context).loadImage(path, (ImageView) helper.getView(R.id.item_imageView), itemSize, itemSize);
    }


    public PhotoGridAdapter(Context context, List<String> list, int columnCount) {
        super(R.layout.item_photo_grid, list);
        this.context = context;
        // A column count of 0 falls back to 3 columns instead of dividing by zero.
        int count = columnCount == 0 ? 3 : columnCount;
        // Integer division. Example: 1080 px wide with 4 columns gives 270 px cells, and with 7
        // columns gives 154 px, leaving 2 px unused.
        this.itemSize = AppUtils2.getScreenWidth(context) / count;
    }

    @Override
    protected final com.chad.library.adapter.base.BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        com.chad.library.adapter.base.BaseViewHolder helper = super.onCreateDefViewHolder(viewGroup, viewType);
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Overwrites the inflated layout's size so every cell is an itemSize square, whatever
        // item_photo_grid declares.
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        helper.itemView.setLayoutParams(layoutParams);
        return helper;
    }


}
