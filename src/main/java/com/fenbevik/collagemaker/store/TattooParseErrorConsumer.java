/*
 * Error handler for the tattoo parse subscription: it casts the emitted object to Throwable and
 * logs it without notifying the callback, so a failed parse delivers no result.
 */
package com.fenbevik.collagemaker.store;

import com.fenbevik.baseutils.logging.Logger;

final class TattooParseErrorConsumer
    implements io.reactivex.functions.Consumer<Object> {
  final TattooStickerParser.TattooStickerCallback callback;

  TattooParseErrorConsumer(TattooStickerParser.TattooStickerCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void accept(Object o) {
    Logger.error("TattooStickerParser", "parserTattooSticker failed:", (Throwable) o);
  }
}
