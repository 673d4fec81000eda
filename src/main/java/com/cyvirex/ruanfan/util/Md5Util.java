/*
 * Gives the hex MD5 of a string's UTF-8 bytes, or null for null.
 */
package com.cyvirex.ruanfan.util;

import java.security.MessageDigest;

public class Md5Util {

    /**
     * 32位小写的md5，null返回null（请求里就不带这个字段）
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, so -1 prints as "ff"; 16 bytes give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from getInstance or getBytes are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
