/*
 * Encrypts a string with AES in ECB mode and returns the result Base64-encoded, and separately
 * turns byte arrays into lowercase hex text.
 */
package com.alnevia.models;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HexEncryption {

    public static String  encrypt(String Data,String key) {
        byte[] crypted = null;
        try {
            // The key bytes use the platform default charset, and AES accepts only 16, 24 or 32
            // bytes; any other length makes init throw, and the catch prints the error.
            SecretKeySpec skey = new SecretKeySpec(key.getBytes(),
                    "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            crypted = cipher.doFinal(Data.getBytes());
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        // Base64.DEFAULT wraps long output into lines and ends it with a newline.
        return new String(Base64.encode(crypted, Base64.DEFAULT));
    }
    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    public static String asHex(byte buf[]) {
        char[] chars = new char[2 * buf.length];
        for (int i = 0; i < buf.length; ++i) {
            // The high nibble is written first, e.g. byte 0xA7 becomes "a7", so the output is
            // always twice the input length.
            chars[2 * i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
            chars[2 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
        }
        return new String(chars);
    }
}
