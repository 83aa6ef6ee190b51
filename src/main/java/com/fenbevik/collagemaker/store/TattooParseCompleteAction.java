package com.fenbevik.collagemaker.store;

/**
 * Holds the callback for the completion step of the parse.
 */
final class TattooParseCompleteAction
    implements b.b.d.a_2 {
  final TattooStickerParser.TattooStickerCallback callback;

  TattooParseCompleteAction(TattooStickerParser.TattooStickerCallback callback) {
    this.callback = callback;
  }
}
