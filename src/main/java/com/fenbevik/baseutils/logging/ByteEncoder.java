package com.fenbevik.baseutils.logging;

import android.util.Base64;

/** Turns binary data (the zipped logs) into text for a form body. */
public final class ByteEncoder {
    private ByteEncoder() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
