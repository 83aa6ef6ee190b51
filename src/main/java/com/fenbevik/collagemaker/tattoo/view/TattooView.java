package com.fenbevik.collagemaker.tattoo.view;

import com.fenbevik.collagemaker.view.CollageBaseView;
import com.fenbevik.collagemaker.tattoo.presenter.TattooPresenter;

/**
 * View contract for the tattoo presenter; it redeclares two CollageBaseView methods and adds the
 * toolbar clickability switch used around a save.
 */
public interface TattooView extends CollageBaseView<TattooPresenter> {
	@Override
	void hideBackground();

	@Override
	void setItemViewSelectable(boolean selectable);

	void onModeChanged(boolean clickable);
}
