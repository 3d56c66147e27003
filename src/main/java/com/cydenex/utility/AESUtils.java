package com.cydenex.utility;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the app's own keys, for the data the app keeps or hands to its sister apps.
 * <p>
 * encryptDecryptString works both ways: the same call turns a stored account or password into its
 * plain form and a typed one into its stored form. Each character is reflected by a byte of an
 * AES-CTR key stream within its range (printable ASCII, or its block of 128 characters), so text
 * stays valid text without 0 bytes (printable ASCII stays printable ASCII) and the String
 * round-trips through the getBytes() calls of its callers and the frames it is sent in. encryptDecryptStringForStart does the
 * same with the key that MyApplication uses for its one-time conversion of the stored gateways.
 * <p>
 * encryptAndBase64Encode / decryptBase64EncodeData carry bytes as Base64 text of AES/CBC data.
 */
public class AESUtils {
    private static final byte[] KEY = "SVAppStoredData1".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] START_KEY = "SVAppStartConv01".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "SVAppInitVector0".getBytes(StandardCharsets.US_ASCII);

    public static String encryptDecryptString(String text) {
        return text == null ? null : toggle(text, KEY);
    }

    public static String encryptDecryptString(byte[] text) {
        return text == null ? null : toggle(new String(text, StandardCharsets.UTF_8), KEY);
    }

    public static String encryptDecryptStringForStart(byte[] text) {
        return text == null ? null : toggle(new String(text, StandardCharsets.UTF_8), START_KEY);
    }

    public static byte[] encryptAndBase64Encode(byte[] data) {
        return Base64.encode(crypt(Cipher.ENCRYPT_MODE, "AES/CBC/PKCS5Padding", KEY, data), Base64.NO_WRAP);
    }

    /** The plain bytes, or an empty array when the data is not such text (and not ours). */
    public static byte[] decryptBase64EncodeData(byte[] data) {
        try {
            return crypt(Cipher.DECRYPT_MODE, "AES/CBC/PKCS5Padding", KEY, Base64.decode(data, Base64.NO_WRAP));
        } catch (IllegalArgumentException | IllegalStateException e) {
            return new byte[0];
        }
    }

    private static String toggle(String text, byte[] key) {
        char[] chars = text.toCharArray();
        byte[] stream = crypt(Cipher.ENCRYPT_MODE, "AES/CTR/NoPadding", key, new byte[chars.length]);
        for (int i = 0; i < chars.length; i++) {
            int k = stream[i] & 0xff;
            char c = chars[i];
            if (c >= 0x20 && c < 0x7f) {
                // Printable ASCII reflected within itself (k - x, mod 95): never a 0 byte.
                chars[i] = (char) (0x20 + Math.floorMod(k - (c - 0x20), 95));
            } else if (c >= 0x80) {
                // Other characters reflected within their block of 128, so that surrogate pairs
                // stay pairs.
                int base = c & 0xff80;
                chars[i] = (char) (base + ((k - (c - base)) & 0x7f));
            }
        }
        return new String(chars);
    }

    private static byte[] crypt(int mode, String transformation, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
