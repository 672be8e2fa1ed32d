package com.telnonia.tmscustomer.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes the passwords and validate codes sent to the backend: the lowercase hex MD5 of the
 * UTF-8 bytes, e.g. "123456" gives "e10adc3949ba59abbe56e057f20f883e". The server computes the
 * same from the phone and SMS code it knows to check a validateCode.
 */
public class EncryptUtils {

    public static String encrypt(String text) {
        try {
            // text must not be null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps each byte's leading zero, so the result is always 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }
}
