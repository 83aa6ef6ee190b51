/*
 * Only holds a final reference to an ImageTextFragment and has no methods.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

 final class ImageTextFragmentRef {
   final ImageTextFragment fragment;
   ImageTextFragmentRef(final ImageTextFragment fragment) {
     this.fragment = fragment;
   }
 }
