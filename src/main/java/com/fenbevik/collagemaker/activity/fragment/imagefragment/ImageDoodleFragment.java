/*
 * Runs a doodle editing panel over the current photo. When the view is created, it finds the
 * selected shape item, or creates a DoodleItem sized to the grid image rectangle, and makes it the
 * only selected item in ItemHolder. It also sets up the undo/redo row, five stroke-width icons and
 * a horizontal color list. onViewClick moves the panel between brush, eraser and color states,
 * using the mIsEraserMode flag together with the selected states of mPaintWidth and mBtnColor, and
 * shows either the color bar or the width row. Width and color choices are written straight to the
 * selected DoodleItem. Apply removes the fragment, while cancel first asks the presenter to clear
 * the doodle.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.fenbevik.collagemaker.activity.adapter.SpaceItemDecoration;
import com.fenbevik.collagemaker.activity.fragment.utils.FragmentFactory;
import com.fenbevik.collagemaker.analytics.DoodleAnalytics;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.ImageDoodlePresenter;
import com.fenbevik.collagemaker.view.FilterListView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.DoodleItem;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;

public class ImageDoodleFragment
    extends BaseImageFragment<FilterListView, ImageDoodlePresenter>
    implements View.OnClickListener, FilterListView
{

    /**
     * Horizontal layout manager for the color list; updateDisplaySize scrolls through it, so it
     * must be assigned before that method runs.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Color swatch adapter, null until onViewCreated builds it; updateDisplaySize checks for that
     * null and does nothing until then.
     */
    ColorSelectorAdapter mColorAdapter;
    private View mUndoLayout;
    /**
     * The five width icons in display order; selectWidth turns a position in this list into a
     * stroke width and does nothing unless the list holds exactly five.
     */
    private ArrayList<AppCompatImageView> mWidthIcons;
    /**
     * True while the eraser is active; it decides whether a click on the doodle icon, or on an
     * already selected width button, switches to the eraser or back to the brush.
     */
    private boolean mIsEraserMode;
    @BindView(R.id.btn_apply)
    AppCompatImageView mBtnApply;
    @BindView(R.id.paint_width)
    AppCompatImageView mPaintWidth;
    @BindView(R.id.doodle_icon)
    AppCompatImageView mIcon;
    @BindView(R.id.paint_color)
    ImageView mBtnColor;
    @BindView(R.id.preview_image)
    ImageView mPreviewImage;
    @BindView(R.id.color_selected)
    LinearLayout mColorSelected;
    @BindView(R.id.color_bar_view)
    RelativeLayout mColorBarView;
    @BindView(R.id.width_icon1)
    AppCompatImageView mWidthIcon1;
    @BindView(R.id.width_icon2)
    AppCompatImageView mWidthIcon2;
    @BindView(R.id.width_icon3)
    AppCompatImageView mWidthIcon3;
    @BindView(R.id.width_icon4)
    AppCompatImageView mWidthIcon4;
    @BindView(R.id.width_icon5)
    AppCompatImageView mWidthIcon5;
    @BindView(R.id.tv_brush)
    TextView mTvBrush;
    @BindView(R.id.color_selector_recyclerview)
    RecyclerView mColorSelectorRv;


    @Override
    protected final ImageDoodlePresenter createPresenter()
    {
        return new ImageDoodlePresenter();
    }

    @Override
    protected final Rect computeDisplayRect(int i, int j)
    {
        // The drawing area keeps the full width and loses 153.5dp of height for the bottom panel;
        // at a density of 3 that is roughly 460 px taken off the height.
        return new Rect(0, 0, i, j - AppUtils2.dpToPx(super.context, 153.5F));
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.fragment_doodle_layout;
    }

    public ImageDoodleFragment()
    {
        mWidthIcons = new ArrayList<>();
        mIsEraserMode = false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        Logger.debug("ImageDoodleFragment", "onViewCreated");
        // The undo/redo row is looked up in rootView; any exception while wiring it is logged and
        // swallowed, so the rest of the setup still runs.
        if (isAdded() && rootView != null)
        {
            try
            {
                mUndoLayout = rootView.findViewById(R.id.doodle_undo_layout);
                mUndoLayout.findViewById(R.id.doodle_undo).setOnClickListener(this);
                mUndoLayout.findViewById(R.id.doodle_redo).setOnClickListener(this);
                mUndoLayout.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                Logger.log("ImageDoodleFragment", (new StringBuilder("showUndoLayout e = ")).append(e).toString());
                e.printStackTrace();
            }
        }
        ViewUtils2.applyRobotoRegular(super.context, mTvBrush);
        // Every new view starts in brush mode with the width button selected, whatever mode was
        // active before.
        mIsEraserMode = false;
        mPaintWidth.setImageResource(R.drawable.ic_icon_brush);
        mIcon.setImageResource(R.drawable.ic_icon_brush_02);
        mPaintWidth.setSelected(true);
        // The list order sets the stroke width: index j maps to (j + 1) * 4. This runs on every
        // onViewCreated, so the list is cleared first to keep exactly five entries.
        mWidthIcons.clear();
        mWidthIcons.add(mWidthIcon1);
        mWidthIcons.add(mWidthIcon2);
        mWidthIcons.add(mWidthIcon3);
        mWidthIcons.add(mWidthIcon4);
        mWidthIcons.add(mWidthIcon5);
        // The third icon is marked selected and the item's stroke width is set to match it below.
        mWidthIcon3.setSelected(true);
        new DoodleColorItemListener(this, mColorSelectorRv);
        // Only a newly created doodle item takes this rectangle's width and height as its layout
        // size.
        Rect rect = PhotoGridManager.getImageRect();
        int k = rect.width();
        int l = rect.height();
        // An already selected shape item is reused, so its earlier strokes stay; otherwise a new
        // item is sized, marked ready and added to ItemHolder.
        DoodleItem doodleitem = ItemUtils.getSelectedShapeItem();
        if (doodleitem == null)
        {
            doodleitem = new DoodleItem();
            doodleitem.setLayoutWidth(k);
            doodleitem.setLayoutHeight(l);
            doodleitem.markReady();
            ItemHolder.getInstance().addItem(doodleitem);
        }
        doodleitem.commitPaths();
        // (2 + 1) * 4 = 12, the width that selectWidth would give the third icon, which is the one
        // marked selected above.
        doodleitem.setStrokeWidth((2 + 1) * 4);
        // Deselecting everything first leaves the doodle item as the only selection, and later
        // getSelectedShapeItem calls read that selection.
        ItemHolder.getInstance().deselectAll();
        ItemHolder.getInstance().selectItem(doodleitem);
        // Orientation 0 is horizontal, and the false argument means the layout is not reversed.
        mLayoutManager = new LinearLayoutManager(context, 0, false);
        mColorSelectorRv.addItemDecoration(new SpaceItemDecoration(AppUtils2.dpToPx(super.context, 15F), (byte)0));
        mColorSelectorRv.setLayoutManager(mLayoutManager);
        mColorAdapter = new ColorSelectorAdapter(super.context, false);
        // Runs after the adapter exists, so the item's current color is marked in the list and
        // scrolled into view.
        updateDisplaySize();
        mColorSelectorRv.setAdapter(mColorAdapter);
    }

    /**
     * Syncs the color list with the selected item: it turns the item's color into a hex string,
     * marks that swatch, and scrolls so the swatch sits half a screen width from the start.
     * Nothing happens if no shape item is selected or the adapter has not been created yet.
     */
    private void updateDisplaySize()
    {
        DoodleItem doodleitem = ItemUtils.getSelectedShapeItem();
        if (ItemUtils.isShapeItem(doodleitem) && mColorAdapter != null)
        {
            mColorAdapter.selectColor(ViewUtils2.toHexColor(doodleitem.getColor()));
            LinearLayoutManager linearlayoutmanager = mLayoutManager;
            int i = mColorAdapter.getSelectedPosition();
            linearlayoutmanager.scrollToPositionWithOffset(i, AppUtils2.getScreenWidth(context) / 2);
        }
    }

    @Override
    protected final String getLogTag()
    {
        return "ImageDoodleFragment";
    }

    @Override
    public void onDestroyView()
    {
        Logger.debug("ImageDoodleFragment", "onDestroyView");
        super.onDestroyView();
        // Clears the selection so that no doodle item stays selected once the panel has closed.
        ItemHolder.getInstance().deselectAll();
        afterDestroyView();
        if (mUndoLayout != null)
        {
            mUndoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Doodle mode is disabled on the presenter only when a grid container item is present.
        if (mGridContainerItem != null)
        {
            ((ImageDoodlePresenter)presenter).disableDoodleMode();
        }
        afterResume();
    }

    @OnClick
    public void onViewClick(View view)
    {
        switch (view.getId())
        {
        // Apply keeps the strokes and just closes the panel; cancel below asks the presenter to
        // clear the doodle before closing.
        case R.id.btn_apply:
            DoodleAnalytics.logApplyClick();
            FragmentFactory.removeFragment(activity, ImageDoodleFragment.class);
            return;

        case R.id.btn_cancel:
            DoodleAnalytics.logCancelClick();
            if (presenter != null)
            {
                ((ImageDoodlePresenter)presenter).clearDoodle();
            }
            FragmentFactory.removeFragment(activity, ImageDoodleFragment.class);
            return;

        // The doodle icon toggles between eraser and brush according to mIsEraserMode.
        case R.id.doodle_icon:
            Logger.debug("ImageDoodleFragment", (new StringBuilder("onViewClick mIsEraserMode = ")).append(mIsEraserMode).toString());
            if (!mIsEraserMode)
            {
                setEraserMode();
                return;
            } else
            {
                getBackgroundView();
                return;
            }

        // Color mode leaves the eraser, moves the selection from the width button to the color
        // button, shows the color bar instead of the width row, and re-syncs the list to the
        // item's color.
        case R.id.paint_color:
            DoodleAnalytics.logColorClick();
            mIsEraserMode = false;
            mPaintWidth.setSelected(false);
            mBtnColor.setSelected(true);
            mPaintWidth.setImageResource(R.drawable.ic_icon_brush);
            mColorBarView.setVisibility(View.VISIBLE);
            mColorSelected.setVisibility(View.GONE);
            updateDisplaySize();
            if (presenter != null)
            {
                ImageDoodlePresenter.setDoodleVisible(false);
            }
            return;

        case R.id.paint_width:
            // A click on the width button while it is selected toggles between eraser and brush; a
            // click while it is unselected (that is, in color mode) always returns to the brush.
            if (mPaintWidth.isSelected())
            {
                if (!mIsEraserMode)
                {
                    setEraserMode();
                    return;
                } else
                {
                    getBackgroundView();
                    return;
                }
            } else
            {
                getBackgroundView();
                return;
            }

        case R.id.width_icon1:
        case R.id.width_icon2:
        case R.id.width_icon3:
        case R.id.width_icon4:
        case R.id.width_icon5:
            selectWidth(view);
            return;

        default:
            return;
        }
    }

    /**
     * Marks only the clicked icon as selected and sets the stroke width to (index + 1) * 4, so the
     * icons give 4, 8, 12, 16 and 20; for example, the fourth icon gives 16. If the view is not in
     * the list, i stays -1 and no item width changes.
     */
    private void selectWidth(View view)
    {
        int i;
        if (mWidthIcons.size() != 5)
        {
            return;
        }
        i = -1;
        for (int j = 0; j < 5;)
        {
            View view1 = (View)mWidthIcons.get(j);
            if (view == view1)
            {
                view1.setSelected(true);
                i = j;
            } else
            {
                view1.setSelected(false);
            }
            j++;
        }

        if (i != -1 && presenter != null)
        {
            float f = (i + 1) * 4;
            DoodleItem doodleitem = ItemUtils.getSelectedShapeItem();
            if (doodleitem != null)
            {
                doodleitem.setStrokeWidth(f);
            }
        }
        DoodleAnalytics.logBrushWidth((float)((i + 1) * 4));
    }

    /**
     * Handles the undo and redo buttons wired in onViewCreated: redo calls hasDoodleEraser and
     * undo calls hasDoodleStroke on the presenter.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.doodle_redo:
            DoodleAnalytics.logRedoClick();
            ((ImageDoodlePresenter)presenter).hasDoodleEraser();
            return;

        case R.id.doodle_undo:
            DoodleAnalytics.logUndoClick();
            ((ImageDoodlePresenter)presenter).hasDoodleStroke();
            return;

        default:
            return;
        }
    }

    /**
     * Sets the given int as the selected doodle item's color and logs it as the brush color;
     * nothing changes without a presenter or a selected item.
     */
    public final void setBrushWidth(int i)
    {
        DoodleAnalytics.logBrushColor(i);
        if (presenter != null)
        {
            DoodleItem doodleitem = ItemUtils.getSelectedShapeItem();
            if (doodleitem != null)
            {
                doodleitem.setColor(i);
            }
        }
    }

    /**
     * Switches to brush mode: it clears the eraser flag, selects the width button, shows the brush
     * icons and label, shows the width row, and passes false to setDoodleVisible.
     */
    private void getBackgroundView()
    {
        DoodleAnalytics.logBrushClick();
        mIsEraserMode = false;
        mPaintWidth.setSelected(true);
        mBtnColor.setSelected(false);
        mIcon.setImageResource(R.drawable.ic_icon_brush_02);
        mPaintWidth.setImageResource(R.drawable.ic_icon_brush);
        mTvBrush.setText(R.string.text_brush);
        AppUtils2.capitalizeText(mTvBrush, super.context);
        showWidthControls();
        if (presenter != null)
        {
            ImageDoodlePresenter.setDoodleVisible(false);
        }
        Logger.log("TesterLog-Doodle", "\u70B9\u51FB\u5207\u6362\u5230\u8C03\u8282\u5BBD\u5EA6\u7B49\u7EA7");
    }

    /**
     * Switches to eraser mode: it sets the flag, selects the width button, swaps in the eraser
     * icons and label, shows the width row, and passes true to setDoodleVisible.
     */
    private void setEraserMode()
    {
        DoodleAnalytics.logEraserClick();
        mIsEraserMode = true;
        mPaintWidth.setSelected(true);
        mBtnColor.setSelected(false);
        mPaintWidth.setImageResource(R.drawable.ic_icon_eraser);
        mIcon.setImageResource(R.drawable.ic_icon_eraser_);
        mTvBrush.setText(R.string.text_eraser);
        AppUtils2.capitalizeText(mTvBrush, super.context);
        showWidthControls();
        if (presenter != null)
        {
            ImageDoodlePresenter.setDoodleVisible(true);
        }
    }

    /**
     * The width row and the color bar share one space, so showing one hides the other.
     */
    private void showWidthControls()
    {
        mColorBarView.setVisibility(View.GONE);
        mColorSelected.setVisibility(View.VISIBLE);
    }

}
