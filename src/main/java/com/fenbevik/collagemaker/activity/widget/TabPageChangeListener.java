/*
 * Adds no methods to ViewPager.OnPageChangeListener; it only gives that contract its own type.
 */
package com.fenbevik.collagemaker.activity.widget;

import android.support.v4.view.ViewPager;

public interface TabPageChangeListener extends ViewPager.OnPageChangeListener {}
