package com.ixvovo.mmrmnetwork.helper;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption and signing with the app's keys (BaseNetworkReflectHelper). Parameters are
 * encrypted with AES-256/CBC/PKCS5, the key being the SHA-256 of the params key; the result is
 * Base64 (no wrap) of a random 16-byte IV followed by the cipher text. Bodies are signed with
 * HMAC-SHA256 under the body key, as lowercase hex.
 */
public class EncryptHelper {

    private static final String AES = "AES/CBC/PKCS5Padding";

    private EncryptHelper() {
    }

    /**
     * Encrypts the text with the app's params key. Returns "" for null text.
     */
    public static String encryptParamsAES(Context context, String text) {
        if (text == null) {
            return "";
        }
        return encryptAES(BaseNetworkReflectHelper.getInstance(context).getParamsKey(), text);
    }

    /**
     * Decrypts what encryptParamsAES made; null when the text is not such a value.
     */
    public static String decryptParamsAES(Context context, String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return null;
        }
        return decryptAES(BaseNetworkReflectHelper.getInstance(context).getParamsKey(), encrypted);
    }

    /**
     * The HMAC-SHA256 of the text under the app's body key, as lowercase hex.
     */
    public static String signBody(Context context, String text) {
        return hmacSha256Hex(BaseNetworkReflectHelper.getInstance(context).getBodyKey(), text);
    }

    public static String encryptAES(String key, String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decryptAES(String key, String encrypted) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            if (in.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(Arrays.copyOfRange(in, 0, 16)));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public static String hmacSha256Hex(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return toHex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec aesKey(String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
