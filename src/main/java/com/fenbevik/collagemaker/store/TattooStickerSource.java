/*
 * Observable source that runs on the io scheduler, reads the callback's asset file as UTF-8 text,
 * parses it as JSON and emits one TattooCategoryBean. IOException and JSONException thrown from
 * subscribe are turned by RxJava's Observable.create into onError for the subscriber.
 */
package com.fenbevik.collagemaker.store;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.fenbevik.baseutils.util.FileUtils2;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.store.model.TattooCategoryBean;

final class TattooStickerSource
    implements ObservableOnSubscribe<TattooCategoryBean> {
  final Context context;
  final TattooStickerParser.TattooStickerCallback callback;

  TattooStickerSource(Context context, TattooStickerParser.TattooStickerCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public final void subscribe(ObservableEmitter<TattooCategoryBean> emitter)
      throws IOException, JSONException {
    String s = FileUtils2.readStreamToString(context.getAssets().open(callback.getAssetPath()), "utf-8");
    // Empty text is reported as an error; the onComplete that follows is ignored because the
    // emitter has already terminated.
    if (TextUtils.isEmpty(s)) {
      emitter.onError(new NullPointerException("parserTattooSticker failed: jsonstr is empty"));
      emitter.onComplete();
    } else {
      JSONObject obj = new JSONObject(s);
      // getInt throws JSONException if the type key is missing, which fails the parse before
      // fromJson runs.
      Logger.info("TattooStickerParser", "parserTattooSticker type:" + obj.getInt("type"));
      TattooCategoryBean tattooCategoryBean = TattooCategoryBean.fromJson(obj);
      emitter.onNext(tattooCategoryBean);
      emitter.onComplete();
    }
  }
}
