/*
 * Hashes the password followed by the account with MD5 and writes the 16 digest bytes as 32
 * lowercase hex characters. Both checked exceptions are rethrown as IllegalStateException.
 */
package com.snail.jadeite.model.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The password as it travels and is stored: salted with the account.
 */
public class MD5 {

    /**
     * Lowercase hex MD5 of the password followed by the account.
     */
    public static String getMd5_Salt(String account, String password) {
        try {
            // Order matters: password first, then account. For example, password "pw" and account
            // "u" hash the UTF-8 bytes of "pwu", and a null account is appended as the text
            // "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest((password + account).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
