/*
 * Builds a horizontal list of frame-shape choices for the selected grid item, plus a seek bar for
 * the frame scale, and passes each choice to the presenter. onViewCreated creates one item per
 * entry of the parallel icon and title arrays. When mGridContainerItem is present it restores the
 * stored index and scale, then highlights that item. A tap on an item goes through onClick, which
 * recolours every item, updates selectedIndex and asks the presenter to update the frame rect or
 * to set a shape. selectedIndex and frameRatio hold the current choice, and the apply handler logs
 * both before the presenter applies the frame.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.OnClick;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.widget.RippleImageView;
import com.fenbevik.collagemaker.analytics.FrameAnalytics;
import com.fenbevik.collagemaker.analytics.ScreenAnalytics;
import com.fenbevik.collagemaker.presenter.BaseEditPresenter;
import com.fenbevik.collagemaker.presenter2.ImageFramePresenter;
import com.fenbevik.collagemaker.view.ImageAdjustView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

public class ImageFrameFragment extends BaseAttachFragment<ImageAdjustView, ImageFramePresenter> implements View.OnClickListener, ImageAdjustView {
    /**
     * Index 0 is the no-frame choice. The 15 icons line up by position with the 15 titles below
     * and with selectedIndex, so a new shape must go into the same slot of both arrays.
     */
    private static final int[] frameIcons = {R.drawable.ic_icon_none, R.drawable.ic_layout_1_01, R.drawable.ic_layout_1_02, R.drawable.ic_layout_1_03, R.drawable.ic_layout_1_04, R.drawable.ic_layout_1_05, R.drawable.ic_layout_1_06, R.drawable.ic_layout_1_07, R.drawable.ic_layout_1_08, R.drawable.ic_layout_1_09, R.drawable.ic_layout_1_10, R.drawable.ic_layout_1_11, R.drawable.ic_layout_1_12, R.drawable.ic_layout_1_13, R.drawable.ic_layout_1_14};
    public static final int[] frameTitles = {R.string.frame_none, R.string.frame_s1, R.string.frame_s2, R.string.frame_s3, R.string.frame_s4, R.string.frame_s5, R.string.frame_s6, R.string.frame_s7, R.string.frame_s8, R.string.frame_s9, R.string.frame_s10, R.string.frame_s11, R.string.frame_s12, R.string.frame_s13, R.string.frame_s14};
    /**
     * Frame scale used until a stored scale is read from mGridContainerItem;
     * ViewUtils2.computeOffset turns it into seek bar progress.
     */
    float frameRatio = 0.75f;
    /**
     * Position in itemLayouts and in the arrays. 0 means no frame: the seek bar is hidden and
     * onClick only updates the frame rect.
     */
    int selectedIndex = 0;
    /**
     * Item views kept in array order, so a view's position here is its frame index; cleared in
     * onDestroyView.
     */
    private List<LinearLayout> itemLayouts = new ArrayList<>();
    private SeekBar seekBar;

    @Override
    protected final ImageFramePresenter createPresenter() {
        return new ImageFramePresenter();
    }

    @Override
    protected final Rect computeDisplayRect(int canvasWidth, int canvasHeight) {
        // The display area is the full canvas minus 124 dp at the bottom. For example, a
        // 1920-pixel canvas at 3 pixels per dp keeps 1920 - 372 = 1548 pixels.
        return new Rect(0, 0, canvasWidth, canvasHeight - AppUtils2.dpToPx(this.context, 124.0F));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_frame_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayout itemLayout;
        super.onViewCreated(view, savedInstanceState);
        View listView = view.findViewById(R.id.frame_list_layout);
        LinearLayout listLayout = (LinearLayout)listView;
        List<View> widthList = new ArrayList<View>();
        int iconMarginPixel = AppUtils2.dpToPx(context, 2.5F);
        int i = 0;
        // Each pass builds a vertical item with the icon over its label, greys it as unselected,
        // and adds it to both the list layout and itemLayouts.
        while(i < frameIcons.length) {
            itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setBackgroundResource(R.drawable.touch_overlay_rectangle_dark);
            itemLayout.setGravity(Gravity.CENTER);
            // Every item shares this fragment as its click listener, and onClick tells them apart
            // by identity in itemLayouts.
            itemLayout.setOnClickListener(this);
            RippleImageView iconImageView = new RippleImageView(context);
            iconImageView.setScaleType(ImageView.ScaleType.CENTER);
            iconImageView.setImageResource(frameIcons[i]);
            iconImageView.setColorFilter(Color.rgb(0x55, 0x55, 0x55));
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(frameTitles[i]);
            textView.setTextColor(Color.parseColor("#555555"));
            textView.setTextSize(10.0f);
            itemLayout.addView(iconImageView);
            itemLayout.addView(textView);
            // Width comes from a dimension resource, and -1 (MATCH_PARENT) fills the list's
            // height; fitItemWidths may overwrite the width afterwards.
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams((int)(this.activity.getResources().getDimension(R.dimen.frame_shape_type_item_width)), -1));
            iconImageView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.topMargin = iconMarginPixel;
            textView.setLayoutParams(layoutParams);
            listLayout.addView(itemLayout);
            itemLayouts.add(itemLayout);
            widthList.add(itemLayout);
            ++i;
        }

        fitItemWidths(widthList);
        seekBar = (SeekBar)view.findViewById(R.id.frame_seekbar);
        // Progress runs from 0 to 20; updateSeekBarVisibility sets the same maximum again before
        // it sets progress.
        seekBar.setMax(20);
        // Without a grid item, the defaults (index 0, scale 0.75) stay.
        if(mGridContainerItem != null) {
            selectedIndex = mGridContainerItem.getMaskShapeIndex();
            frameRatio = mGridContainerItem.getMaskScale();
        }
        int seekbarProcess = ViewUtils2.computeOffset(frameRatio);
        seekBar.setProgress(seekbarProcess);

        // A stored index outside 0..14 makes get throw. The exception is only printed, and no item
        // is highlighted.
        try {
            itemLayout = itemLayouts.get(selectedIndex);
            ((ImageView)itemLayout.getChildAt(0)).setColorFilter(Color.rgb(0xFF, 0xFF, 0xFF));
            ((TextView)itemLayout.getChildAt(1)).setTextColor(Color.parseColor("#FFFFFF"));
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // Both setProgress calls run before the listener is attached on the next line, so the
        // initial progress does not reach the listener.
        updateSeekBarVisibility(selectedIndex);
        seekBar.setOnSeekBarChangeListener(new FrameSeekBarListener(this));
    }

    @OnClick
    public void onBtnClick(View view) {
        // The view binding wires only the apply and cancel ids to this method; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_apply:
                FrameAnalytics.logApplyFrameIndex(selectedIndex);
                FrameAnalytics.logApplyFrameScale(frameRatio);
                ((ImageFramePresenter)presenter).applyFrame();
                return;
            case R.id.btn_cancel:
                FrameAnalytics.logFrameCancel();
                ((ImageFramePresenter)presenter).commitFrameSettings();
                return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ScreenAnalytics.logScreen("ImageFrameFragment");
    }

    @Override
    public void onDestroyView() {
        // Items are rebuilt and added again in onViewCreated, so clearing here keeps each index
        // matched to the new views when the view is recreated.
        itemLayouts.clear();
        super.onDestroyView();
    }

    // Stretches the items to share the screen width when they do not fit on it
    private void fitItemWidths(List<View> views) {
        int screenWidth = AppUtils2.getScreenWidth(context);
        int itemWidth =  getResources().getDimensionPixelSize(R.dimen.frame_icon_item_layout_width);
        int count = views.size();
        // Integer division counts whole items per screen, plus half an item. For example, a 1080
        // screen and a 200 item give 5 + 0.5 = 5.5 columns, so 15 items (15 >= 5.5) each get 1080
        // / 5.5 = 196 pixels, leaving half an item showing at the edge.
        float columns = screenWidth / itemWidth + 0.5f;
        // With fewer items than columns, the widths set in onViewCreated are kept.
        if(count >= columns) {
            screenWidth = (int) (screenWidth / columns);
            for (View view : views) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = screenWidth;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected final String getLogTag() {
        return "ImageFrameFragment";
    }

    @Override
    public void onClick(View view) {
        // index follows list order, so the tapped item's position becomes selectedIndex and every
        // other item is greyed again.
        int index = 0;
        for (LinearLayout itemLayout : itemLayouts) {
            if (itemLayout == view) {
                selectedIndex = index;
                ((ImageView) itemLayout.getChildAt(0)).setColorFilter(Color.rgb(0xFF, 0xFF, 0xFF));
                ((TextView) itemLayout.getChildAt(1)).setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                ((ImageView) itemLayout.getChildAt(0)).setColorFilter(Color.rgb(0x55, 0x55, 0x55));
                ((TextView) itemLayout.getChildAt(1)).setTextColor(Color.parseColor("#555555"));
            }
            ++index;
        }

        // Index 0 only asks the presenter to update the frame rect for mMaxDisplaySize; any other
        // index passes the shape index and the current frameRatio.
        if (selectedIndex == 0) {
            ((ImageFramePresenter) presenter).updateFrameRect(mMaxDisplaySize);
        } else {
            ((ImageFramePresenter) presenter).setImageFrame(mMaxDisplaySize, selectedIndex, frameRatio);
        }

        updateSeekBarVisibility(selectedIndex);
        FrameAnalytics.logChooseFrameIndex(selectedIndex);
        // Debug text: a Chinese message with the chosen index, or one saying the frame is off when
        // the index is 0.
        String s = selectedIndex > 0 ? "选择Frame类型：" + selectedIndex : "关闭Frame";

        Logger.debug("TesterLog-Frame", s);
    }

    private void updateSeekBarVisibility(int selectedIndex) {
        // When the main item is editable and keeps its original ratio, the seek bar stays hidden
        // for every index, including one restored in onViewCreated.
        if(ItemUtils.isMainItemEditable() && ItemUtils.isOriginalRatio()) {
            this.seekBar.setVisibility(View.INVISIBLE);
            return;
        }

        // Showing the bar re-syncs its progress from frameRatio so it matches the current scale.
        if (selectedIndex > 0) {
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setMax(20);
            int seekbarProcess = ViewUtils2.computeOffset(frameRatio);
            seekBar.setProgress(seekbarProcess);
        } else {
            seekBar.setVisibility(View.INVISIBLE);
        }
    }
}
