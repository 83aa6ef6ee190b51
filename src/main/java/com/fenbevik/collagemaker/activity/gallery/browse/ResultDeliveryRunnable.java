/*
 * Posted to the main thread by MediaSource.run; it passes the scan result, or null after an
 * interruption, to the owner's listener.
 */
package com.fenbevik.collagemaker.activity.gallery.browse;

import com.fenbevik.baseutils.logging.Logger;

import java.util.TreeMap;

final class ResultDeliveryRunnable implements Runnable {
    final TreeMap result;
    final MediaSource owner;

    ResultDeliveryRunnable(MediaSource mediaSource, TreeMap result) {
        this.owner = mediaSource;
        this.result = result;
    }

    public final void run() {
        Logger.log("BrowseMediaLibraryThread", "Send browse media library result to main thread");
        // Requires a non-null listener; MediaSource posts this only when one is set.
        this.owner.listener.onResult(this.result);
    }
}
