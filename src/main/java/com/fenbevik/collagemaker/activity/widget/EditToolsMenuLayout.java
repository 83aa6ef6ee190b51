package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenbevik.collagemaker.params.EditTextParams;

import org.greenrobot.eventbus.EventBus;

/**
 * Scrollable row of edit tools under the picture. The tool buttons are the children of
 * menuContainer, the row declared inside this view in the layout.
 */
public class EditToolsMenuLayout extends HorizontalScrollView {
    final Context context;
    ViewGroup menuContainer;
    private int mode = -1;

    public EditToolsMenuLayout(Context context) {
        this(context, null);
    }

    public EditToolsMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            menuContainer = (ViewGroup) getChildAt(0);
        } else {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            menuContainer = row;
        }
        // Each tool carries its request code as its tag; a tap asks the editor to open that tool
        // (ImageEditActivity.onEvent -> ImageEditPresenter.onButtonClick).
        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            final View tool = menuContainer.getChildAt(i);
            if (tool.getTag() instanceof String) {
                tool.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new EditTextParams(Integer.parseInt((String) tool.getTag())));
                    }
                });
            }
        }
    }

    /**
     * Back to the start of the row, untoggled; a row wider than the screen slides in once more.
     */
    public void reset() {
        scrollTo(0, 0);
        setToggled(false);
        post(new ToolsMenuSlideRunnable(this));
    }

    /**
     * The position mode the fit tool (request code 16) switches to next: 7 fits the whole photo,
     * 1 fills the frame again. The fit tool shows as selected while the photo is fitted (mode 1).
     */
    public void setMode(int mode) {
        if (this.mode == mode || menuContainer == null) {
            return;
        }
        this.mode = mode;
        View fitTool = menuContainer.findViewWithTag("16");
        if (fitTool != null) {
            fitTool.setSelected(mode == 1);
        }
    }

    public void setMenuMode(int mode) {
        setMode(mode);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Marks the tools as toggled on (the collage menu is open) through their selected state.
     */
    public void setToggled(boolean toggled) {
        if (menuContainer != null) {
            menuContainer.setSelected(toggled);
        }
    }

    public void setToolsChecked(boolean checked) {
        setToggled(checked);
    }

    public void setToolsEnabled(boolean enabled) {
        if (menuContainer == null) {
            return;
        }
        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            menuContainer.getChildAt(i).setEnabled(enabled);
        }
    }
}
