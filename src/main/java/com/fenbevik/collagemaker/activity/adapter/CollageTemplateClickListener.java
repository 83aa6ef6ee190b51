/*
 * Handles a tap on a collage template. Taps are ignored while PhotoGridManager is loading.
 * Otherwise the tapped row becomes the adapter's selection and the list redraws. When a listener
 * is set and the tapped template differs from the one saved for the current collage count, the new
 * id is saved and the listener gets its position and layout points.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.view.View;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.appdata.LayoutCalculator;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;

final class CollageTemplateClickListener implements android.view.View.OnClickListener {
    final CollageTemplateAdapter adapter;

    CollageTemplateClickListener(CollageTemplateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        int i;

        // Blocks template changes during a load, so a new layout is never applied on top of one
        // still being loaded.
        if(PhotoGridManager.getInstance(adapter.context).isLoading()) {
            Logger.log("CollageTemplatesAdapter", "Click when isLoading");
            return;
        }
        // Works only because onBindViewHolder tagged the root view with its holder.
        CollageTemplateAdapter.TemplateViewHolder holder = (CollageTemplateAdapter.TemplateViewHolder)v.getTag();
        adapter.selectedPosition = holder.getLayoutPosition();
        adapter.notifyDataSetChanged();
        // Reads the template drawable id saved for the current collage count, to compare against
        // the tapped one.
        i = AppPreferences.getTemplateDrawableId(adapter.context, ItemUtils.getCollageCount());
        // Example: if the saved id already equals the tapped template's id, the highlight still
        // moves but nothing is saved and no callback fires, so re-tapping the current layout does
        // not rebuild it.
        if(adapter.getTemplateListener() != null && adapter.templateIds[adapter.selectedPosition].intValue() != i) {
            AppPreferences.setTemplateDrawableId(adapter.context, ItemUtils.getCollageCount(), adapter.templateIds[adapter.selectedPosition].intValue());
            adapter.getTemplateListener().onTemplateSelected(adapter.selectedPosition, LayoutCalculator.getLayoutPoints(adapter.templateIds[adapter.selectedPosition].intValue()));
        }
    }
}
