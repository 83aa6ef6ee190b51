package com.fenbevik.collagemaker.utils;

/**
 * Holder of the callback that UrlFetchTask hands the downloaded cloud settings to; load fetches
 * the settings file from the server into the "cloudsetting" preferences.
 */
public final class CloudSettingLoader {

    public static void load(android.content.Context context) {
        // The server's host[:port] comes from the "bodyeditor.server" system property.
        String host = System.getProperty("bodyeditor.server", "127.0.0.1");
        new Thread(new UrlFetchTask("http://" + host + "/bodyeditor/cloudsetting/android_cloud_setting.json",
                new CloudSettingUpdater(context.getApplicationContext()))).start();
    }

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
