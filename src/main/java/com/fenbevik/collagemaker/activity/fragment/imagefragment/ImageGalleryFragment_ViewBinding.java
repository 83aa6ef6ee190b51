/*
 * Binds the gallery fragment's apply, cancel and folder buttons to click listeners built from this
 * binding and the fragment, and fills the fragment's five view fields by id. unbind nulls those
 * fields and detaches all three listeners.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.gallery.ui.GalleryMultiSelectGroupView;

public class ImageGalleryFragment_ViewBinding  implements Unbinder {
    private ImageGalleryFragment target;
    private View cancelView;
    private View applyView;
    private View folderView;

    public ImageGalleryFragment_ViewBinding(ImageGalleryFragment fragment, View view) {
        target = fragment;
        // The cancel and apply views are looked up once and used both as typed fields and as click
        // sources. The description strings name the field and method for the error thrown when an
        // id is missing.
        View cancelSource = Utils.findRequiredView(view, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClickBtnCancel'");
        fragment.mBtnCancel = Utils.castView(cancelSource, R.id.btn_cancel, "field 'mBtnCancel'", AppCompatImageView.class);
        cancelView = cancelSource;
        cancelView.setOnClickListener(new GalleryCancelClick(this, fragment));

        View applySource = Utils.findRequiredView(view, R.id.btn_apply, "field 'mBtnApply' and method 'onClickBtnApply'");
        fragment.mBtnApply = Utils.castView(applySource, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
        applyView = applySource;
        applyView.setOnClickListener(new GalleryApplyClick(this, fragment));
        // These views only fill fields; no listener is set on them.
        fragment.mBtnSelectedFolder = Utils.findRequiredViewAsType(view, R.id.photo_folder, "field 'mBtnSelectedFolder'", TextView.class);
        fragment.mSignMoreLessView = Utils.findRequiredViewAsType(view, R.id.sign_more_less_view, "field 'mSignMoreLessView'", AppCompatImageView.class);
        fragment.mGalleryGroupView = Utils.findRequiredViewAsType(view, R.id.gallery_view, "field 'mGalleryGroupView'", GalleryMultiSelectGroupView.class);
        // The folder view is not stored on the fragment; only this binding keeps it, so it can
        // detach the listener later.
        this.folderView = Utils.findRequiredView(view, R.id.btn_choose_folder, "method 'onClickBtnFolder'");
        this.folderView.setOnClickListener(new GalleryFolderClick(this, fragment));
    }

    @Override
    public final void unbind() {
        // Fragment fields are nulled before the listeners are removed, so the fragment holds none
        // of these views after unbind; a second call throws.
        ImageGalleryFragment fragment = target;
        if(fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            fragment.mBtnCancel = null;
            fragment.mBtnApply = null;
            fragment.mBtnSelectedFolder = null;
            fragment.mSignMoreLessView = null;
            fragment.mGalleryGroupView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            applyView.setOnClickListener(null);
            applyView = null;
            folderView.setOnClickListener(null);
            folderView = null;
        }
    }
}
