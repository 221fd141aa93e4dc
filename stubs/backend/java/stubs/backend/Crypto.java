/*
 * Stand-in for the app's servers (the member backend and the MMRM platform): the platform's side
 * of the app keys. For each registered app package and build type the platform derives the same
 * keys as the app (com.ixvovo.mmrmsignatures.GetSignatures), verifies request signatures
 * (HMAC-SHA256 under the body key of the time stamp followed by the body) and decrypts
 * parameters (AES-256/CBC/PKCS5, key = SHA-256 of the params key, Base64 of IV + cipher text).
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {
    }

    static String bodyKey(String packageName, String buildType) {
        return sha256Hex("body:" + packageName + ":" + buildType);
    }

    static String paramsKey(String packageName, String buildType) {
        return sha256Hex("params:" + packageName + ":" + buildType);
    }

    static String hmacSha256Hex(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The plain text, or null when the value is not an encryption under this key.
     */
    static String decryptAES(String key, String encrypted) {
        try {
            byte[] in = Base64.getDecoder().decode(encrypted);
            if (in.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(Arrays.copyOfRange(in, 0, 16)));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    static String encryptAES(String key, String text) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A random token of the given number of bytes, as hex.
     */
    static String randomToken(int bytes) {
        byte[] raw = new byte[bytes];
        RANDOM.nextBytes(raw);
        return hex(raw);
    }

    /**
     * A random code of the given number of decimal digits.
     */
    static String randomDigits(int digits) {
        StringBuilder builder = new StringBuilder(digits);
        for (int i = 0; i < digits; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }

    /**
     * Passwords are kept as salted SHA-256 hashes: "salt$hash".
     */
    static String hashPassword(String password) {
        String salt = randomToken(8);
        return salt + "$" + sha256Hex(salt + ":" + password);
    }

    static boolean checkPassword(String stored, String password) {
        if (stored == null || password == null) {
            return false;
        }
        int split = stored.indexOf('$');
        if (split < 0) {
            return false;
        }
        String salt = stored.substring(0, split);
        return MessageDigest.isEqual(stored.substring(split + 1).getBytes(StandardCharsets.UTF_8),
                sha256Hex(salt + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    private static SecretKeySpec aesKey(String key) throws GeneralSecurityException {
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    static String sha256Hex(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
