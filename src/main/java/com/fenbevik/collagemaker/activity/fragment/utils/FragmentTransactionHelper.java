/*
 * Runs single fragment transactions on a given FragmentManager, always tagging by class name and
 * committing with state loss allowed. Commit failures are printed rather than thrown.
 */
package com.fenbevik.collagemaker.activity.fragment.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bodyeditor.slimbody.perfect.R;

public final class FragmentTransactionHelper {
   /**
    * Replaces the contents of bottom_child_layout without adding a back stack entry, so Back does
    * not restore the previous child.
    */
   public static void replaceFragment(FragmentManager manager, Fragment fragment, Class fragmentClass) {
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.replace(R.id.bottom_child_layout, fragment, fragmentClass.getName());

      try {
         transaction.commitAllowingStateLoss();
      } catch (IllegalStateException e) {
         e.printStackTrace();
      }

   }

   public static void addFragment(FragmentManager manager, Fragment fragment, Class fragmentClass) {
      FragmentTransaction transaction = manager.beginTransaction();
      // add does not replace, so calling this twice puts two fragments with the same tag into
      // grid_fragment.
      transaction.add(R.id.grid_fragment, fragment, fragmentClass.getName());

      try {
         transaction.commitAllowingStateLoss();
      } catch (IllegalStateException e) {
         e.printStackTrace();
      }

   }

   /**
    * Does nothing when no fragment carries the class-name tag.
    */
   public static void showOrHideFragment(FragmentManager manager, Class fragmentClass, boolean show) {
      Fragment fragment = manager.findFragmentByTag(fragmentClass.getName());
      if(fragment != null) {
         FragmentTransaction transaction = manager.beginTransaction();
         if(show) {
            transaction.show(fragment);
         } else {
            transaction.hide(fragment);
         }
         try {
            transaction.commitAllowingStateLoss();
         } catch (IllegalStateException e) {
            e.printStackTrace();
         }
      }
   }

   public static void removeFragment(FragmentManager manager, Class fragmentClass) {
      Fragment fragment = manager.findFragmentByTag(fragmentClass.getName());
      if(fragment != null) {
         FragmentTransaction transaction = manager.beginTransaction();
         transaction.remove(fragment);

         try {
            transaction.commitAllowingStateLoss();
            // Also pops right away any back stack entry named after this fragment class.
            manager.popBackStackImmediate(fragmentClass.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
         } catch (IllegalStateException e) {
            e.printStackTrace();
         }

      }
   }
}
