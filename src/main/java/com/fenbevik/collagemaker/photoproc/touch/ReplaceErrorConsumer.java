/*
 * Error handler for the replace stream; it drops the Throwable and reports finish, so the caller's
 * UI ends the same way as on success.
 */
package com.fenbevik.collagemaker.photoproc.touch;

/**
 * 换图失败回调
 *
 */
final class ReplaceErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final ItemReplaceHelper helper;

    ReplaceErrorConsumer(ItemReplaceHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void accept(Throwable throwable) {
        this.helper.callback.onReplaceFinish();
    }
}
