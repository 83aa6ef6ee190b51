/*
 * Reads an InputStream or a File into a String in 4 KB chunks, giving up with null once more than
 * 1024000 bytes are buffered, and makes a short hex key from a string's MD5. Both readers use the
 * same loop and close the stream they read, including a stream passed in by the caller.
 * readStreamToString lets read and encoding errors propagate, while readFileToString prints them
 * and returns null.
 */
package com.fenbevik.baseutils.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileUtils2 {
    public static String readStreamToString(InputStream inputStream, String encoding)
            throws IOException {
        String result = null;
        if (inputStream != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                while (true) {
                    int readLen = inputStream.read(buffer);
                    if (readLen < 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, readLen);
                    // The limit is checked after each write, so up to about 4 KB beyond it is read
                    // before null is returned; the finally block still closes both streams.
                    if (outputStream.size() > 1024000) {

                        Log.e("IoUtils", "Data too large, maybe not a string. ");
                        return result;
                    }

                }
                // An unknown encoding throws UnsupportedEncodingException, which is an IOException
                // and leaves the method once the streams are closed.
                result = new String(outputStream.toByteArray(), encoding);
            } finally {
                if (inputStream != null) {

                    try {
                        // The caller's stream is closed here even on success, so it cannot be read
                        // again afterwards.
                        inputStream.close();
                    } catch (IOException e) {

                    }
                }
                try {
                    outputStream.close();
                } catch (IOException e) {

                }
            }
        }
        return result;
    }

    public static String readFileToString(File file, String encoding) {
        String result = null;
        if (file != null) {
            byte[] buffer = new byte[4096];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(4096);
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                while (true) {
                    int c = fileInputStream.read(buffer);
                    if (c == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, c);
                    if (outputStream.size() > 1024000) {

                        Log.e("IoUtils", "File too large, maybe not a string. " + file.getAbsolutePath());
                        return result;
                    }

                }
                // An unknown encoding or a missing file lands in the catch below, which leaves
                // result null.
                result = outputStream.toString(encoding);
            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {

                    }
                }
                try {
                    outputStream.close();
                } catch (IOException e) {

                }
            }
        }
        return result;
    }

    /**
     * Returns 16 hex characters taken from the middle of the 32-character MD5 of the string's
     * default-charset bytes, or null for null or empty input.
     */
    public static String md5(String content) {
        if (content == null || content.length() == 0)
            return null;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());

            byte[] digests = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte item : digests) {
                String hex = Integer.toHexString(0xFF & item);
                // Pads bytes below 0x10, where 0x0a gives "a", to two digits so each byte adds
                // exactly two characters and the substring offsets hold.
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }

            // Characters 8 to 23 are digest bytes 4 through 11.
            return builder.toString().substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Without MD5, characters that are awkward in file names become '_'. "//" is replaced
            // before "/", so a double slash turns into a single underscore. replaceAll takes
            // regexes, which is why "?" is escaped.
            String result = content.replaceAll(":", "_").replaceAll("//", "_").replaceAll("/", "_").replaceAll("=", "_")
                    .replaceAll(",", "_").replaceAll("&", "_").replaceAll("\\?", "_");
            if (result.length() > 200) {
                // Keeps the last 200 characters, so a 250-character result drops its first 50.
                result = result.substring(result.length() - 200);
            }
            return result;
        }
    }
}
