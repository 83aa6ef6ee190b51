// Stand-in for the myTarget SDK's internal com.my.target.core.ui.views.fspromo.defaultview.FSPromoVerticalView:
// the portrait text part of the default promo, a scrolling FSPromoBodyView.
package com.my.target.core.ui.views.fspromo.defaultview;

import android.content.Context;
import android.widget.ScrollView;

import com.my.target.core.models.ClickArea;
import com.my.target.core.models.banners.FSPromoBanner;
import com.my.target.core.ui.views.fspromo.FSPromoView;
import com.my.target.core.utils.UiUtils;

public class FSPromoVerticalView extends ScrollView {
    private final FSPromoBodyView bodyView;

    public FSPromoVerticalView(Context context, UiUtils dimensionHelper, boolean isLargeFormat) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
        bodyView = new FSPromoBodyView(context, dimensionHelper, isLargeFormat);
        bodyView.setOrientation(FSPromoBodyView.VERTICAL);
        bodyView.applyLayout(isLargeFormat);
        addView(bodyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The body wraps its content, so the screen size is not needed here. */
    public void setScreenSize(int width, int height) {
    }

    public void setBanner(FSPromoBanner banner) {
        bodyView.setBanner(banner);
    }

    public void setClickHandler(ClickArea clickArea, FSPromoView.OnPromoClickListener listener) {
        bodyView.setClickHandler(clickArea, listener);
    }
}
