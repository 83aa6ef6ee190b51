package com.fenbevik.collagemaker.presenter2;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemHolder;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.photoproc.graphicsitems.TextItem;
import com.fenbevik.collagemaker.presenter.BaseImagePresenter;
import com.fenbevik.collagemaker.view.TextStyleView;

/**
 * Presenter for the text screen. While the screen is open, typing in the activity's edit text
 * rewrites the selected text item. cancelEdit goes back to the state saved when editing began.
 */
public final class TextEditPresenter extends BaseImagePresenter<TextStyleView> implements TextWatcher {
    private final EditText editText;

    public TextEditPresenter(EditText editText) {
        this.editText = editText;
        if (editText != null) {
            editText.addTextChangedListener(this);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item != null) {
            item.setText(s.toString());
            item.refreshLayouts(true);
            view.setEditLayoutLimit();
            view.setAlignment(item.getLineCount(), item.getAlignment());
            view.setEditToolsVisible(!TextUtils.isEmpty(s));
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    /**
     * Puts the selected item's text into the edit text, with the cursor at the end.
     */
    public final void refreshEditState() {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item == null || editText == null) {
            return;
        }
        String text = item.getText() == null ? "" : item.getText();
        if (!text.equals(editText.getText().toString())) {
            editText.setText(text);
        }
        editText.setSelection(editText.getText().length());
    }

    public final void enterKeyboardMode() {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public final void exitKeyboardMode() {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }

    /**
     * Keeps the typed text as the new starting point for cancelEdit.
     */
    public final void applyEdit() {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item != null) {
            item.saveState();
        }
    }

    /**
     * Puts back the text item as it was when editing began.
     */
    public final void cancelEdit() {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item != null) {
            item.restoreState();
            item.refreshLayouts(true);
            view.setEditLayoutLimit();
        }
    }

    /**
     * Ends editing; an item left without text is deleted.
     */
    public final void applyText() {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item == null) {
            return;
        }
        item.setEditing(false);
        if (TextUtils.isEmpty(item.getText())) {
            Logger.log(getTag(), "empty text, delete item");
            ItemHolder.getInstance().deleteItem(item);
        }
        view.setEditLayoutLimit();
    }

    /**
     * Stops following the edit text; called when the screen closes.
     */
    public final void finishEditing() {
        if (editText != null) {
            editText.removeTextChangedListener(this);
        }
    }

    public final void updateItemState(boolean selected, boolean editing) {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item != null) {
            item.setEditing(editing);
            item.setSelected(selected);
            view.setEditLayoutLimit();
        }
    }

    @Override
    public final String getTag() {
        return "TextEditPresenter";
    }
}
