// Stand-in for the myTarget SDK's internal com.my.target.core.ui.views.fspromo.defaultview.FSPromoPanelView:
// the landscape bottom panel of the default promo (an FSPromoBodyView); it also moves the call-to-action
// button onto the panel while a video plays and back above it afterwards.
package com.my.target.core.ui.views.fspromo.defaultview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.my.target.core.models.ClickArea;
import com.my.target.core.models.banners.FSPromoBanner;
import com.my.target.core.ui.views.controls.IconButton;
import com.my.target.core.ui.views.fspromo.FSPromoView;
import com.my.target.core.utils.UiUtils;

public class FSPromoPanelView extends FrameLayout {
    private final FSPromoBodyView bodyView;

    public FSPromoPanelView(Context context, UiUtils dimensionHelper) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
        bodyView = new FSPromoBodyView(context, dimensionHelper, false);
        bodyView.setOrientation(FSPromoBodyView.VERTICAL);
        bodyView.applyLayout(false);
        addView(bodyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The panel wraps its content, so the screen size is not needed here. */
    public void setScreenSize(int width, int height) {
    }

    public void setBanner(FSPromoBanner banner) {
        bodyView.setBanner(banner);
    }

    public void setClickHandler(ClickArea clickArea, FSPromoView.OnPromoClickListener listener) {
        bodyView.setClickHandler(clickArea, listener);
    }

    /** Moves the button (laid out just above the panel) down onto the panel's vertical centre. */
    public void alignCtaButton(IconButton ctaButton) {
        ctaButton.setTranslationY((getHeight() + ctaButton.getHeight()) / 2f);
    }

    public void moveCtaButtonForVideo(IconButton ctaButton) {
        if (getVisibility() == View.VISIBLE) {
            alignCtaButton(ctaButton);
        }
    }

    public void resetCtaButton(IconButton ctaButton) {
        ctaButton.setTranslationY(0);
    }
}
