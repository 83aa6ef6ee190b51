/*
 * Entry point for loading a tattoo sticker category from assets. It builds an Observable over
 * TattooStickerSource, reads and parses on the io scheduler, and delivers the result, errors and
 * completion on the Android main thread through the three handler classes.
 */
package com.fenbevik.collagemaker.store;

import android.content.Context;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.store.model.TattooCategoryBean;

public final class TattooStickerParser
{
  public static void parseTattooSticker(Context context, TattooStickerCallback callback)
  {
    // Only a null context stops the call here; the Disposable returned by subscribe is not kept,
    // so the parse cannot be cancelled.
    if ((context == null) ) {
      Logger.info("TattooStickerParser", "parserTattooSticker failed: context == null || callback == null");
    }
    else {
      io.reactivex.Observable.create(new TattooStickerSource(context, callback))
              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new TattooParseSuccessConsumer(callback), new TattooParseErrorConsumer(callback), new TattooParseCompleteAction(callback));
    }
  }

  /**
   * The caller supplies the asset path to read and receives the parsed bean on the main thread.
   */
  public static abstract interface TattooStickerCallback {
    public abstract void onStickerParsed(TattooCategoryBean tattooCategoryBean);

    public abstract String getAssetPath();
  }
}
