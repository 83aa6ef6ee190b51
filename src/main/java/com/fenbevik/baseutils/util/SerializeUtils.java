/*
 * Turns a Serializable object into a string and back. Java serialization produces the bytes, which
 * become two characters each and are decoded the same way before readObject. A null object gives
 * an empty string, and a null or empty string gives null. Other failures are rethrown as
 * IOException carrying only the original message.
 */
package com.fenbevik.baseutils.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class SerializeUtils {
    public static String serializeToString(Serializable object) throws IOException {
        if (object == null) {
            return "";
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            // Closing flushes the stream's buffered data; reading the bytes before this could miss
            // the end of the object.
            objectOutputStream.close();
            return bytesToHex(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            throw new IOException("Serialization error: " + e.getMessage());
        }
    }

    public static Object deserializeFromString(String hex) throws IOException {
        if (hex == null || hex.length() == 0) {
            return null;
        }
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(hexToBytes(hex));
            ObjectInputStream objectInput = new ObjectInputStream(byteArrayInputStream);
            return objectInput.readObject();
        } catch (Exception e) {
            throw new IOException("Deserialization error: " + e.getMessage());
        }
    }

    // Encodes every half byte as a letter from 'a' to 'p'.
    private static String bytesToHex(byte[] data) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            buf.append((char) (((data[i] >> 4) & 0x0F) + 'a'));
            buf.append((char) ((data[i] & 0x0F) + 'a'));
        }
        return buf.toString();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bts = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            bts[i / 2] = (byte) ((hex.charAt(i) - 'a') << 4);
            // Rebuilds each byte from its two letters. Byte -84 (0xAC) was written as "km": 'k'
            // gives 10 << 4 = 160, cast to -96, and adding 'm' (12) gives -84. An odd-length
            // string makes charAt throw at the end, which deserializeFromString reports as
            // IOException.
            bts[i / 2] += (hex.charAt(i + 1) - 'a');
        }
        return bts;
    }
}
