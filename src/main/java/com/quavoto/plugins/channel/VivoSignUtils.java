package com.quavoto.plugins.channel;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a vivo order: MD5 of the non-empty fields sorted by key as "k=v&k=v", followed by "&" and
 * the MD5 of the appkey, all in lowercase hex.
 */
public class VivoSignUtils {
    /**
     * Example: {b=2, a=1, c=""} signs "a=1&b=2&" plus md5(appkey); keys sort case-sensitively, and
     * a null key throws.
     */
    public static String getVivoSign(Map<String, String> params, String appkey) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return md5(builder + md5(appkey));
    }

    /**
     * Any failure, including null text, becomes an IllegalStateException.
     */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking keeps each byte unsigned, so every byte gives exactly two hex digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
