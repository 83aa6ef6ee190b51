// Stand-in for the ad SDK's ApiCaller (POST requests to its server, whose address is hidden): the
// request goes to the local stand-in server whose host[:port] the "bodyeditor.server" system
// property names (see com.fenbevik.stubserver.LocalFileServer), path /suggest; the answer's body
// is emitted as the result, and a failed request or an HTTP error ends with an IOException.
package com.appsflyer.adx.commons;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;

public class ApiCaller {
    public static Observable<String> loadAppsForSuggest(final String postData) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return post("/suggest", postData);
            }
        });
    }

    private static String post(String path, String postData) throws IOException {
        URL url = new URL("http://" + System.getProperty("bodyeditor.server", "127.0.0.1") + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(postData.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
