package com.fenbevik.collagemaker.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Scrollable row of edit tools under the picture. The tool buttons are the children of
 * menuContainer, the row declared inside this view in the layout. The mode is a bit mask over the
 * tools: bit i shows tool i, so mode 1 shows the first tool and mode 7 the first three.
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
    }

    /**
     * Back to the start of the row, untoggled; a row wider than the screen slides in once more.
     */
    public void reset() {
        scrollTo(0, 0);
        setToggled(false);
        post(new ToolsMenuSlideRunnable(this));
    }

    public void setMode(int mode) {
        if (this.mode == mode || menuContainer == null) {
            return;
        }
        this.mode = mode;
        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            View tool = menuContainer.getChildAt(i);
            tool.setVisibility((mode & (1 << i)) != 0 ? VISIBLE : GONE);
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
