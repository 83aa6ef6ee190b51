/*
 * Static helpers that show, find and remove support-library fragments and dialogs inside an
 * AppCompatActivity. Each fragment added here is tagged with its class name, so the find and
 * remove helpers can locate whatever the show helpers added. Screen fragments go through replace
 * plus addToBackStack, so Back and popAllFragments unwind them. Error and permission dialogs get
 * their arguments in a Bundle and are shown through BaseDialogFragment.showDialog.
 * AbsViewClickWrapper carries optional click, cancel and dismiss callbacks into the error dialog.
 */
package com.fenbevik.collagemaker.activity.fragment.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.ErrGeneralFragment;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.ErrInfoCodeFragment;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.ErrMessageFragment;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.StoragePermissionDialogFragment;
import com.fenbevik.collagemaker.activity.fragment.commonfragment.UnLockStickerFragment;
import com.fenbevik.collagemaker.activity.fragment.filter.BaseDialogFragment;
import com.fenbevik.collagemaker.utils.AppUtils2;
import com.fenbevik.collagemaker.utils.AnalyticsTracker;

public final class FragmentFactory {
   /**
    * Instantiates the class reflectively by name and casts the result to BaseDialogFragment.
    * fragmentClass must therefore be a BaseDialogFragment subclass with a public no-arg
    * constructor, otherwise instantiation or the cast throws.
    */
   public static BaseDialogFragment createDialogFragment(Context context, Class fragmentClass, Bundle args) {
      return (BaseDialogFragment)DialogFragment.instantiate(context, fragmentClass.getName(), args);
   }

   /**
    * fullScreen picks the full-screen container; otherwise the fragment goes into the bottom
    * layout.
    */
   public static Fragment showFragment(AppCompatActivity activity, Class fragmentClass, Bundle args, boolean fullScreen, boolean animate) {
      int containerId;
      if(fullScreen) {
         containerId = R.id.full_screen_fragment_container;
      } else {
         containerId = R.id.bottom_layout;
      }

      return showFragmentInContainer(activity, fragmentClass, args, containerId, animate);
   }

   public static Fragment showFragmentInContainer(AppCompatActivity activity, Class fragmentClass, Bundle args, int containerId, boolean animate) {
      Fragment fragment = Fragment.instantiate(activity, fragmentClass.getName());
      if(fragment != null) {
         fragment.setArguments(args);
         FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
         // Below API 21 the push animation is applied even when animate is false. For example,
         // animate=false on API 19 still slides the fragment in.
         if(animate || Build.VERSION.SDK_INT < 21) {
            transaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_down_out);
         }

         // Tagging with the class name is what findFragment and removeFragment look up later.
         transaction.replace(containerId, fragment, fragmentClass.getName());
         // The unnamed back stack entry lets Back or popAllFragments undo this replace.
         transaction.addToBackStack(null);

         try {
            // Allowing state loss permits commits after onSaveInstanceState. Any
            // IllegalStateException still thrown is only printed, and the fragment is returned
            // even if it never appears.
            transaction.commitAllowingStateLoss();
         } catch (IllegalStateException e) {
            e.printStackTrace();
         }
      }

      return fragment;
   }

   /**
    * Finds the fragment by its class-name tag and, when one exists, pops the top back stack entry.
    * popBackStack is asynchronous, so the fragment may still be present immediately after this
    * returns.
    */
   public static void removeFragment(AppCompatActivity activity, Class fragmentClass) {
      FragmentManager manager = activity.getSupportFragmentManager();
      Fragment fragment = manager.findFragmentByTag(fragmentClass.getName());
      if(fragment != null) {
         manager.beginTransaction().remove(fragment);

         try {
            manager.popBackStack();
         } catch (IllegalStateException e) {
            e.printStackTrace();
         }
      }
   }

   public static void popAllFragments(AppCompatActivity activity) {
      try {
         // The flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. Combined with a null name, it
         // pops every entry on the back stack.
         activity.getSupportFragmentManager().popBackStack(null, 1);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Logs the back stack depth before returning it.
    */
   public static int getBackStackCount(AppCompatActivity activity) {
      FragmentManager manager = activity.getSupportFragmentManager();
      Logger.log("FragmentFactory", "COUNT=" + manager.getBackStackEntryCount());
      return manager.getBackStackEntryCount();
   }

   /**
    * Returns the fragment tagged with the class name, or null when none is registered.
    */
   public static Fragment findFragmentInActivity(AppCompatActivity activity, Class fragmentClass) {
      Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
      if(fragment == null) {
         fragment = null;
      }

      return fragment;
   }

   public static Fragment findFragment(FragmentManager manager, Class fragmentClass) {
      Fragment fragment = manager.findFragmentByTag(fragmentClass.getName());
      if(fragment == null) {
         fragment = null;
      }

      return fragment;
   }

   /**
    * Shows the unlock screen in its own container with a fade rather than a push. The sticker type
    * travels in the arguments under STORE_STICKER_TYPE.
    */
   public static void showUnlockStickerFragment(AppCompatActivity activity, int stickerType) {
      Bundle args = new Bundle();
      args.putInt("STORE_STICKER_TYPE", stickerType);
      Fragment fragment = Fragment.instantiate(activity, UnLockStickerFragment.class.getName());
      fragment.setArguments(args);
      FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
      transaction.replace(R.id.full_screen_fragment_for_unlock, fragment, UnLockStickerFragment.class.getName());
      transaction.addToBackStack(null);

      try {
         transaction.commitAllowingStateLoss();
      } catch (IllegalStateException e) {
         e.printStackTrace();
      }

   }

   public static void showErrorInfoDialog(AppCompatActivity activity, String description, int errorCode, FragmentFactory.AbsViewClickWrapper wrapper) {
      // Any ErrInfoCodeFragment found under its tag is handled by removeFragment before the new
      // dialog is built.
      removeFragment(activity, ErrInfoCodeFragment.class);
      Bundle args = new Bundle();
      args.putString("error report description", description);
      args.putInt("error info code", errorCode);
      // The wrapper goes into the Bundle as a Parcelable, and its writeToParcel writes no fields.
      args.putParcelable("AbsViewClickWrapper", wrapper);
      createDialogFragment(activity, ErrInfoCodeFragment.class, args).showDialog(activity.getSupportFragmentManager());
   }

   public static void showErrorDialog(AppCompatActivity activity, String description, int errorCode) {
      removeFragment(activity, ErrGeneralFragment.class);
      Bundle args = new Bundle();
      args.putString("error report description", description);
      args.putInt("error info code", errorCode);
      createDialogFragment(activity, ErrGeneralFragment.class, args).showDialog(activity.getSupportFragmentManager());
   }

   /**
    * Unlike the two methods above, this one does not remove an earlier instance first.
    */
   public static void showErrorMessage(AppCompatActivity activity, String description) {
      Bundle args = new Bundle();
      args.putString("error report description", description);
      createDialogFragment(activity, ErrMessageFragment.class, args).showDialog(activity.getSupportFragmentManager());
   }

   public static void showErrorReport(AppCompatActivity activity, String description, FragmentFactory.AbsViewClickWrapper wrapper) {
      // Always uses error code 768 for reports. The same code, converted to a string, labels the
      // analytics event along with the description and device model.
      showErrorInfoDialog(activity, description, 768, wrapper);
      AnalyticsTracker.trackEventWithSetup(activity, "ErrorDialog", "report", "");
      AnalyticsTracker.trackEventDefault(activity, AppUtils2.errorCodeToString(768), description, Build.MODEL);
   }

   /**
    * Uses DialogFragment.show directly with the class-name tag and swallows any exception, so the
    * returned dialog may never have been shown.
    */
   public static DialogFragment showCommonDialog(AppCompatActivity activity) {
      DialogFragment fragment = new StoragePermissionDialogFragment();

      try {
         fragment.show(activity.getSupportFragmentManager(), StoragePermissionDialogFragment.class.getName());
      } catch (Exception e) {
         e.printStackTrace();
      }

      return fragment;
   }

   public static AllowStorageAccessFragment showStorageAccessDialog(AppCompatActivity activity) {
      // Passes null arguments. The cast holds only because createDialogFragment already returned a
      // BaseDialogFragment of this class.
      AllowStorageAccessFragment fragment = (AllowStorageAccessFragment)createDialogFragment(activity, AllowStorageAccessFragment.class, null);
      fragment.showDialog(activity.getSupportFragmentManager());
      return fragment;
   }

   /**
    * Subclasses override only the callbacks they need; every getter returns null by default.
    */
   public abstract static class AbsViewClickWrapper implements Parcelable {
      /**
       * A single static Bundle shared by every wrapper instance, so putExtra and getExtra act
       * process-wide. getExtra yields null for a key that was never put.
       */
      private static final Bundle EXTRAS = new Bundle();

      public View.OnClickListener getSecondaryClickListener() {
         return null;
      }

      public View.OnClickListener getPrimaryClickListener() {
         return null;
      }

      public DialogInterface.OnCancelListener getCancelListener() {
         return null;
      }

      public DialogInterface.OnDismissListener getDismissListener() {
         return null;
      }

      public static void putExtra(String key, String value) {
         EXTRAS.putString(key, value);
      }

      public static String getExtra(String key) {
         return EXTRAS.getString(key);
      }

      @Override
      public int describeContents() {
         return 0;
      }

      @Override
      public void writeToParcel(Parcel parcel, int flags) {
      }
   }
}
