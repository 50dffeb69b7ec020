/*
 * Converts Serializable objects to and from strings using Java object serialization plus a
 * letter-based hex encoding. Each byte becomes two characters between 'a' and 'p', high nibble
 * first, so the string is twice as long as the byte array. Failures in either direction are
 * rethrown as IOException with the original cause attached.
 */
package com.taltaria.quadenex.preferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Serializer {
    public static Object deserialize(String data) throws IOException {
        Object object = null;
        // Null or empty input returns null without any error.
        if (data != null && data.length() != 0) {
            try {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(fromHex(data));
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                object = objectInputStream.readObject();
            } catch (Exception e) {
                throw new IOException("Deserialization error: " + e.getMessage(), e);
            }
        }
        return object;
    }

    public static String serialize(Serializable object) throws IOException {
        if (object == null) {
            // An empty string is the encoding for null, matching the empty-input case in
            // deserialize.
            return "";
        }
        try {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(arrayOutputStream);
            objectOutputStream.writeObject(object);
            // Closing flushes the buffered stream before the bytes are read out.
            objectOutputStream.close();
            return toHex(arrayOutputStream.toByteArray());
        } catch (Exception e) {
            throw new IOException("Serialization error: " + e.getMessage(), e);
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Example: byte 0x3C gives 'a'+3 = 'd', then 'a'+12 = 'm'. Negative bytes still map
            // into 'a'..'p' because of the & 0xf mask after sign extension.
            builder.append((char) (((b >> 4) & 0xf) + 'a'));
            builder.append((char) (((b) & 0xf) + 'a'));
        }
        return builder.toString();
    }

    public static byte[] fromHex(String string) {
        // Expects toHex output, which has two characters per byte.
        byte[] bytes = new byte[string.length() / 2];
        for (int i = 0; i < string.length(); i += 2) {
            char c = string.charAt(i);
            // Example: "pp" gives (byte)(15<<4) = -16, then adding 15 gives -1, which is 0xFF; the
            // compound += wraps inside the byte.
            bytes[i / 2] = (byte) ((c - 'a') << 4);
            c = string.charAt(i + 1);
            bytes[i / 2] += (c - 'a');
        }
        return bytes;
    }
}
