/*
 * Produces the full 32-character lowercase hex MD5 of a string's default-charset bytes, or an
 * empty string when MD5 is unavailable. A null string throws NullPointerException.
 */
package com.fenbevik.baseutils.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class KeyProvider {

    public static String md5Hex(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes(), 0, str.getBytes().length);
            byte[] md5Data = md5.digest();
            if (md5Data == null) {
                return "";
            } else {
                int i;
                StringBuffer buf = new StringBuffer(md5Data.length * 2);
                for (i = 0; i < md5Data.length; ++i) {
                    // Each byte yields its high nibble and then its low nibble. The mask drops the
                    // sign bits that the shift carries, so byte -1 gives "ff".
                    int val = (md5Data[i] >> 4) & 0xF;
                    buf.append("0123456789abcdef".charAt(val));
                    val = md5Data[i] & 0xF;
                    buf.append("0123456789abcdef".charAt(val));
                }
                return buf.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
