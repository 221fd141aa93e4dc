package com.ixvovo.mmrmsignatures;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's keys for the platform API, one per use and build type: the lowercase hex SHA-256 of
 * "body:" or "params:", the package name, ":" and the build type. The platform derives the same
 * keys for each app registered with it.
 */
public class GetSignatures {

    private GetSignatures() {
    }

    /**
     * The key that signs request bodies.
     */
    public static String getBodySignatures(Context context, String buildType) {
        return digest("body:" + context.getPackageName() + ":" + buildType);
    }

    /**
     * The key that encrypts parameters.
     */
    public static String getParamsSignatures(Context context, String buildType) {
        return digest("params:" + context.getPackageName() + ":" + buildType);
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
