/*
 * Handles taps on the collage item menu. Each button id triggers an action on the owning
 * ImageEditPresenter or its GraphicsItemView, then logs the tap and sends an analytics event.
 * Before dispatching, the current app mode is mapped to a label that becomes the third analytics
 * argument, so every tracked event records which editing mode it came from. Swap, flips, delete
 * and inside act in place. Rotate (in some cases), gallery, crop and filter instead move to a
 * fragment. Ids not listed fall to the default branch with no action and no event.
 */
package com.fenbevik.collagemaker.presenter2;

import android.os.Bundle;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.BundleBuilder;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppState;
import com.fenbevik.collagemaker.view.GraphicsItemView;
import com.fenbevik.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;
import com.fenbevik.collagemaker.utils.ReportUtils;

final class CollageMenuClickListener implements View.OnClickListener
{
    /**
     * Presenter whose actions and view the buttons drive. Its view field is cast to
     * GraphicsItemView for every UI call below.
     */
    final ImageEditPresenter owner;

    CollageMenuClickListener(ImageEditPresenter imageeditpresenter)
    {
        owner = imageeditpresenter;
    }

    @Override
    public final void onClick(View view)
    {
        String s1;
        // Modes are single bit values (1, 2, 4, 8, 16). A value combining bits, or any other
        // number, falls to the default label "Collage". Example: mode 2 with an editable main item
        // gives "Edit", and with a non-editable one gives "Collage".
        int i = AppState.getMode();
        switch (i) {
            case 1:
                s1 = "BodyShape";
                break;
            case 2:
                if (ItemUtils.isMainItemEditable())
                    s1 = "Edit";
                else
                    s1 = "Collage";
                break;
            case 4:
                s1 = "DressUp";
                break;
            case 8:
                s1 = "Height";
                break;
            case 16:
                s1 = "Slim";
                break;
            default:
                s1 = "Collage";
                break;
        }

        // Tag shared by the tester log lines in every branch that logs.
        String s2 = "TesterLog-Collage";
        switch (view.getId())
        {
        case R.id.btn_swap:
            owner.resetState();
            String s3 = "\u70B9\u51FB\u62FC\u56FE\u83DC\u5355<\u4EA4\u6362\u3001\u955C\u50CF\u3001\u65CB\u8F6C\u3001\u5220\u9664>\u7684\u4EA4\u6362\u6309\u94AE";
            Logger.info(s2, s3);
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getContext(), "CollageMenu", "Swap", s1);
            break;
        case R.id.btn_flip_h:
            owner.flipHorizontal();
            ReportUtils.appendLog("ImageEdit:Flip");
            String s4 = "\u70B9\u51FB\u62FC\u56FE\u83DC\u5355<\u4EA4\u6362\u3001\u955C\u50CF\u3001\u65CB\u8F6C\u3001\u5220\u9664>\u7684\u955C\u50CF\u6309\u94AE";
            Logger.info(s2, s4);
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getContext(), "CollageMenu", "FlipH", s1);
            break;
        case R.id.btn_flip_v:
            owner.flipVertical();
            // Both flip directions write the same "ImageEdit:Flip" report entry and the same
            // tester text. Only the analytics action, FlipH or FlipV, tells them apart.
            ReportUtils.appendLog("ImageEdit:Flip");
            String s5 = "\u70B9\u51FB\u62FC\u56FE\u83DC\u5355<\u4EA4\u6362\u3001\u955C\u50CF\u3001\u65CB\u8F6C\u3001\u5220\u9664>\u7684\u955C\u50CF\u6309\u94AE";
            Logger.info(s2, s5);
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getContext(), "CollageMenu", "FlipV", s1);
            break;
        case R.id.btn_rotate:
            // The in-place 90 degree rotation runs only when the main item is editable and either
            // keeps its original ratio or has the tattoo fragment showing. In every other case the
            // menu is hidden and the rotate fragment is opened. Example: an editable item with a
            // changed ratio and no tattoo fragment opens the fragment.
            if ((!ItemUtils.isMainItemEditable()) || (!ItemUtils.isOriginalRatio() && !((GraphicsItemView)owner.view).isFragmentShowing(com.fenbevik.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment.class)))
            {
                ((GraphicsItemView)owner.view).hideCollageMenu(false);
                ((GraphicsItemView)owner.view).openFragment(com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageRotateFragment.class, null, false, true);
            }
            else
            {
                owner.rotate(90F);
            }
            // The report and analytics entries say Rotate90 even when the fragment path was taken
            // instead of rotating.
            ReportUtils.appendLog("ImageEdit:Rotate90");
            String s7 = "\u70B9\u51FB\u62FC\u56FE\u83DC\u5355<\u4EA4\u6362\u3001\u955C\u50CF\u3001\u65CB\u8F6C\u3001\u5220\u9664>\u768490\u5EA6\u65CB\u8F6C\u6309\u94AE";
            Logger.info(s2, s7);
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getContext(), "CollageMenu", "Rotate90", s1);
            break;
        case R.id.btn_delete:
            owner.deleteAdjust();
            ((GraphicsItemView)owner.view).hideLoading();
            String s8 = "\u70B9\u51FB\u62FC\u56FE\u83DC\u5355<\u4EA4\u6362\u3001\u955C\u50CF\u3001\u65CB\u8F6C\u3001\u5220\u9664>\u7684\u5220\u9664\u6309\u94AE";
            Logger.info(s2, s8);
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getContext(), "CollageMenu", "DeleteImage", s1);
            break;
        // Tapping the mask behind the menu closes it, passing true to hideCollageMenu. The
        // branches that open a fragment pass false.
        case R.id.collage_menu_mask:
            ((GraphicsItemView)owner.view).hideCollageMenu(true);
            String s9 = "\u70B9\u51FB\u62FC\u56FE\u7236\u5E03\u5C40\u5173\u95ED\u62FC\u56FE\u83DC\u5355";
            Logger.info(s2, s9);
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getContext(), "CollageMenu", "CloseCollageMenu", s1);
            break;
        // Inside, crop and filter send only the analytics event and write no tester log.
        case R.id.btn_inside:
            owner.applyInside();
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getContext(), "CollageMenu", "Inside", s1);
            break;
        case R.id.btn_gallery:
            // The gallery is opened with 8 under "Key.Gallery.Mode". AppState.changeEnable is set
            // before the menu hides and the fragment opens.
            Bundle bundle = (new BundleBuilder()).putInt("Key.Gallery.Mode", 8).build();
            AppState.changeEnable = true;
            ((GraphicsItemView)owner.view).hideCollageMenu(false);
            ((GraphicsItemView)owner.view).openFragment(com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageGalleryFragment.class, bundle, false, true);
            String s10 = "\u70B9\u51FB\u62FC\u56FE\u83DC\u5355<\u4EA4\u6362\u3001\u955C\u50CF\u3001\u65CB\u8F6C\u3001\u5220\u9664>\u7684\u9009\u56FE\u6309\u94AE";
            Logger.info(s2, s10);
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getContext(), "CollageMenu", "Gallery", s1);
            break;
        // Crop switches to the collage fragment instead of opening one, does not hide the menu
        // first, and then shows the content.
        case R.id.btn_menu_crop:
            ((GraphicsItemView)owner.view).switchFragment(com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageCollageFragment.class);
            ((GraphicsItemView)owner.view).showContent();
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getContext(), "CollageMenu", "Crop", s1);
            break;
        case R.id.btn_menu_filter:
            ((GraphicsItemView)owner.view).hideCollageMenu(false);
            ((GraphicsItemView)owner.view).setItem(null);
            ((GraphicsItemView)owner.view).openFragment(com.fenbevik.collagemaker.activity.fragment.imagefragment.ImageFilterFragment.class, null, false, true);
            AnalyticsTracker.trackEventWithSetup(CollageMakerApplication.getContext(), "CollageMenu", "Filter", s1);
            break;
        default:
            break;
        }
    }
}
