/*
 * Answers whether a fragment, looked up by its class-name tag through FragmentFactory, exists and
 * whether it is currently visible.
 */
package com.fenbevik.collagemaker.activity.fragment.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public final class FragmentVisibilityHelper {
   /**
    * True once a fragment with the class-name tag is registered, even if it is hidden.
    */
   public static boolean isFragmentAdded(AppCompatActivity activity, Class fragmentClass) {
      boolean added;
      if(FragmentFactory.findFragmentInActivity(activity, fragmentClass) != null) {
         added = true;
      } else {
         added = false;
      }

      return added;
   }

   /**
    * isVisible also requires the fragment to be added, not hidden, and its view attached and
    * visible.
    */
   public static boolean isFragmentShowing(AppCompatActivity activity, Class fragmentClass) {
      boolean visible = false;
      Fragment fragment = FragmentFactory.findFragmentInActivity(activity, fragmentClass);
      if(fragment != null) {
         if(fragment.isVisible()) {
            visible = true;
         }
      }

      return visible;
   }

   /**
    * Same visibility check, but against any FragmentManager, for example a child manager.
    */
   public static boolean isFragmentVisibleIn(FragmentManager manager, Class fragmentClass) {
      boolean visible = false;
      Fragment fragment = FragmentFactory.findFragment(manager, fragmentClass);
      if(fragment != null) {
         if(fragment.isVisible()) {
            visible = true;
         }
      }

      return visible;
   }
}
