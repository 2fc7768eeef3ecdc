/*
 * Hashes the UTF-8 bytes of a text with SHA-1 and returns the raw 20-byte digest, not a hex
 * string.
 */
package cn.brimetec.chat.kit.photo.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing for upload record names.
 */
public class Tools {

    public static byte[] sha1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
    }
}
