/*
 * Completion handler for the replace stream; it does nothing, as the success and error consumers
 * send the finish callback.
 */
package com.fenbevik.collagemaker.photoproc.touch;

/**
 * 换图完成回调
 *
 */
final class ReplaceCompleteAction implements io.reactivex.functions.Action {

    final ItemReplaceHelper helper;

    ReplaceCompleteAction(ItemReplaceHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
    }
}
