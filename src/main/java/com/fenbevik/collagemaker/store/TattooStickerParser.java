package com.fenbevik.collagemaker.store;

import android.content.Context;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.store.model.TattooCategoryBean;

public final class TattooStickerParser
{
  /**
   * Parses a tattoo asset on a background scheduler and delivers the result through the callback
   * consumers.
   */
  public static void parseTattooSticker(Context context, TattooStickerCallback callback)
  {
    // Only context is checked, even though the log message also mentions callback.
    if ((context == null) ) {
      Logger.info("TattooStickerParser", "parserTattooSticker failed: context == null || callback == null");
    }
    else {
      b.b.c_2.a(new TattooStickerSource(context, callback))
              .b(b.b.g.a_2.b())
              .a(b.b.a.b.a_2.a())
              .a  (new TattooParseSuccessConsumer(callback), new TattooParseErrorConsumer(callback), new TattooParseCompleteAction(callback));
    }
  }

  public static abstract interface TattooStickerCallback {
    public abstract void onStickerParsed(TattooCategoryBean tattooCategoryBean);

    public abstract String getAssetPath();
  }
}
