/*
 * Completion action for the tattoo parse subscription; it does nothing, and results reach the
 * callback through the success consumer instead.
 */
package com.fenbevik.collagemaker.store;

final class TattooParseCompleteAction
    implements io.reactivex.functions.Action {
  final TattooStickerParser.TattooStickerCallback callback;

  TattooParseCompleteAction(TattooStickerParser.TattooStickerCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
  }
}
