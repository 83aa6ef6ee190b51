package com.fenbevik.collagemaker.utils;

/**
 * Holder of the callback that UrlFetchTask hands the downloaded cloud settings to.
 */
public final class CloudSettingLoader {

    /**
     * Receives the response body through setResponse, then is run on the fetching thread.
     */
    public static abstract class Callback implements Runnable {
        protected String content;

        public final void setResponse(String response) {
            this.content = response;
        }
    }
}
