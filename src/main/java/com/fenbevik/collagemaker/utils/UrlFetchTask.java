/*
 * Downloads a URL's body as text with an HTTP GET and hands it to a CloudSettingLoader.Callback.
 * Only on a 200 response does the callback get the text through setResponse and then run, on
 * whichever thread runs this task. On any other status, or on any exception or Error, the failure
 * is only printed and the callback is not called. The streams and the connection are released in
 * the finally block.
 */
package com.fenbevik.collagemaker.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class UrlFetchTask implements Runnable {
    final String url;
    final CloudSettingLoader.Callback callback;

    UrlFetchTask(String url, CloudSettingLoader.Callback callback) {
        this.url = url;
        this.callback = callback;
    }
    @Override
    public void run() {
        HttpURLConnection urlConn = null;
        InputStream inputStream = null;
        InputStreamReader reader = null;
        try {

            URL url = new URL(this.url);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setDoInput(true);
            // Each timeout is 20000 ms, so a stalled server ends the attempt with an IOException
            // after 20 s of waiting to connect or read.
            urlConn.setConnectTimeout(20 * 1000);
            urlConn.setReadTimeout(20 * 1000);
            urlConn.setRequestMethod("GET");
            // Allow Inputs
            urlConn.setDoInput(true);

            urlConn.connect();
            if (HttpURLConnection.HTTP_OK == urlConn.getResponseCode()) {
                inputStream = urlConn.getInputStream();
                // Read In The Text-Based Response
                final char[] buffer = new char[1024];
                final StringBuilder out = new StringBuilder();
                reader = new InputStreamReader(urlConn.getInputStream());
                for (; ; ) {
                    // The reader decodes with the platform default charset because none is given;
                    // read returns -1 at end of stream, which ends the loop.
                    int rsz = reader.read(buffer);
                    if (rsz <= 0) {
                        break;
                    }
                    out.append(buffer, 0, rsz);
                }
                // setResponse must come before run so the callback sees the body; an exception
                // thrown by the callback is caught below like a network failure.
                callback.setResponse(out.toString());
                callback.run();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
    }
}
