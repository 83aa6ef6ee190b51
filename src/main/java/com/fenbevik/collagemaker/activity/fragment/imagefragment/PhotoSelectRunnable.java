/*
 * Runs when a background photo is selected: it logs onSelectPhoto, then closes the edit layout
 * before applying setEditLayoutLimit on the fragment reached through the BackgroundLoadThread
 * host.
 */
package com.fenbevik.collagemaker.activity.fragment.imagefragment;

import com.fenbevik.baseutils.logging.Logger;

final class PhotoSelectRunnable
  implements Runnable
{
  final BackgroundLoadThread host;
  
  PhotoSelectRunnable(BackgroundLoadThread host)
  {
    this.host = host;
  }
  
  @Override
  public final void run()
  {
    Logger.log("BackgroundFragment", "onSelectPhoto");
    this.host.fragment.closeEditLayout();
    this.host.fragment.setEditLayoutLimit();
  }
}
