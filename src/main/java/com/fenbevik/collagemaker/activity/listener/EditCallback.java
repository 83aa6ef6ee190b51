/*
 * Declares the callbacks an editing screen exposes: editability, current index, path list changes,
 * messages, loading state, opening or removing an item, and mode.
 */
package com.fenbevik.collagemaker.activity.listener;

import java.util.ArrayList;

public interface EditCallback {
   boolean isEditable();

   int getCurrentIndex();

   void onPathsChanged(ArrayList<String> paths);

   void onPathsChanged(ArrayList<String> paths, String path);

   void showMessage2(String message);

   void setLoading(boolean loading);

   void openItem(String path);

   void setMode(int mode);

   void removeItem(String path);
}
