/*
 * Success handler for the tattoo parse subscription, run on the main thread: it casts each emitted
 * item to TattooCategoryBean and forwards it to the callback.
 */
package com.fenbevik.collagemaker.store;

import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.store.model.TattooCategoryBean;

final class TattooParseSuccessConsumer
    implements io.reactivex.functions.Consumer<Object> {
  final TattooStickerParser.TattooStickerCallback callback;

  TattooParseSuccessConsumer(TattooStickerParser.TattooStickerCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void accept(Object o) {
    TattooCategoryBean tattooCategoryBean = (TattooCategoryBean) o;
    Logger.info("TattooStickerParser", "parserTattooSticker success");
    // A null callback or bean is still logged as success but not forwarded.
    if (callback != null && tattooCategoryBean != null) {
      callback.onStickerParsed(tattooCategoryBean);
    }
  }
}
