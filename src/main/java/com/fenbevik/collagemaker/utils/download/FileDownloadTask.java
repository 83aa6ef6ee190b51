/*
 * Does one download per run on whatever thread runs it: connect, demand 200, make the parent
 * folders, stream to the file, then report. Each instance keeps only its url, path and listener.
 * Listener calls happen on the running thread, and a null listener just gets nothing.
 */
package com.fenbevik.collagemaker.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a url with a GET and writes the body to savePath. The listener gets onProgress (0 to
 * 100, when the length is known) while reading, then onComplete(savePath), or onError(response
 * code, cause) with -1 as the code when no HTTP response was had. A partly written file is
 * deleted on failure.
 */
public final class FileDownloadTask implements Runnable {

    public interface DownloadListener {
        void onComplete(Object result);

        void onProgress(int progress);

        void onError(int responseCode, Exception e);
    }

    final String url;
    final String savePath;
    final DownloadListener listener;

    public FileDownloadTask(String url, String savePath, DownloadListener listener) {
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        // Stays -1 when opening the connection or getting the status throws, for example on a
        // timeout or a bad url.
        int responseCode = -1;
        File file = new File(savePath);
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 seconds for connecting and 15 seconds for each stalled read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("GET");
            responseCode = connection.getResponseCode();
            // Every status other than 200 fails before the body is read, even other 2xx codes. A
            // 404, for example, reaches onError with code 404.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + responseCode + " for " + url);
            }
            // A bare file name has no parent, and then no folder is made.
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // -1 when the server sends no length, which turns off progress for the whole download.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0 && listener != null) {
                    // The long math multiplies before dividing, so 4096 of 10000 bytes gives 40. A
                    // value is reported only when it changes, which keeps the calls to at most
                    // 101.
                    int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onProgress(progress);
                    }
                }
            }
            // The file is closed, so flushed, before onComplete sees its path, and clearing out
            // keeps the finally block from closing it again.
            out.close();
            out = null;
            if (listener != null) {
                listener.onComplete(savePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(out);
            out = null;
            // Exceptions thrown by the listener's onProgress or onComplete land here too. They
            // delete the file and are reported through onError.
            file.delete();
            if (listener != null) {
                listener.onError(responseCode, e);
            }
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
