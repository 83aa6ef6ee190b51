/*
 * Success handler for the replace stream; whatever value arrives, it reports finish through the
 * helper's callback.
 */
package com.fenbevik.collagemaker.photoproc.touch;

/**
 * 换图成功回调
 *
 */

final class ReplaceSuccessConsumer implements io.reactivex.functions.Consumer<Object> {
    final ItemReplaceHelper helper;

    ReplaceSuccessConsumer(ItemReplaceHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void accept(Object object) {
        this.helper.callback.onReplaceFinish();
    }
}
