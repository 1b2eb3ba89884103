package com.garsadex.idtrust_module.util;

import org.apache.commons.codec.binary.Base32;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Time-based one-time passwords (RFC 6238) with HMAC-SHA1 over a Base32 secret.
 */
public class TotpUtils {
    private static final long STEP_SECONDS = 30L;
    private static final int DIGITS = 6;

    /**
     * The code for counter timeSeconds / stepSeconds, zero-padded to digits. The secret is decoded
     * leniently, so lowercase letters and a partial last group are accepted.
     */
    public static String generateCode(String secret, long timeSeconds, long stepSeconds, int digits) {
        byte[] key = new Base32().decode(secret);
        byte[] counter = ByteBuffer.allocate(8).putLong(timeSeconds / stepSeconds).array();
        byte[] hash;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            hash = mac.doFinal(counter);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        StringBuilder code = new StringBuilder(Long.toString(binary % (long) Math.pow(10, digits)));
        while (code.length() < digits) {
            code.insert(0, '0');
        }
        return code.toString();
    }

    /**
     * True when otp is the 6-digit code of the current 30-second step or of the step before it.
     */
    public static boolean verifyCode(String secret, String otp) {
        long now = System.currentTimeMillis() / 1000;
        return generateCode(secret, now, STEP_SECONDS, DIGITS).equals(otp)
                || generateCode(secret, now - STEP_SECONDS, STEP_SECONDS, DIGITS).equals(otp);
    }
}
