/*
 * Encrypts short text with a built-in RSA public key. The Base64 X.509 key text is parsed into a
 * PublicKey, the text's bytes are encrypted with PKCS#1 padding, and the cipher text is returned
 * as single-line Base64. Any failure returns null instead of throwing.
 */
package com.dormetix.baobao.utiles;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    private static String publicKeyText = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDxUgKyQwa8v3y20LyIL7bQQKcN\n" +
            "I9ME96bGuDkRBPL/qUqIJ1nx8+es1Czm8b9suQPrtfEOG4hVuo3TDC4oS8JAwwMA\n" +
            "JfHiDi10NTvdBz/+MOHKm0xmco7BwQvVkjt+CTqjoRElYY5hUtbIPzufNo8XpBNt\n" +
            "6ScATMt/RvqsypkOHwIDAQAB";

    private static String publicKeyEncoded = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDxUgKyQwa8v3y20LyIL7bQQKcN\n" +
            "I9ME96bGuDkRBPL/qUqIJ1nx8+es1Czm8b9suQPrtfEOG4hVuo3TDC4oS8JAwwMA\n" +
            "JfHiDi10NTvdBz/+MOHKm0xmco7BwQvVkjt+CTqjoRElYY5hUtbIPzufNo8XpBNt\n" +
            "6ScATMt/RvqsypkOHwIDAQAB";

    public RsaEncryptor() {
    }

    public static String encrypt(String plainText) {
        String result = null;
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");

            kpg.initialize(1024);

            // A key that fails to decode or parse returns null before any cipher is created.
            PublicKey publicKey = parsePublicKey(publicKeyText);

            if (publicKey == null) {
                return null;
            }

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // getBytes uses the platform default charset. With PKCS#1 padding, one block holds at
            // most the modulus size minus 11 bytes, and longer input throws, which the catch turns
            // into null.
            byte[] encryptByteArray = cipher.doFinal(plainText.getBytes());

            // NO_WRAP keeps the output on one line. PKCS#1 padding is random, so the same text
            // encrypts differently on each call.
            byte[] result2 = Base64.encode(encryptByteArray, Base64.NO_WRAP);

            result = new String(result2);
        } catch (Exception e) {
        }


        return result;
    }

    private static PublicKey parsePublicKey(String publicKeyText2) {
        try {
            byte[] publicKeyBytes = Base64.decode(publicKeyText2, Base64.NO_WRAP);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            PublicKey publicKey = keyFactory
                    .generatePublic(new X509EncodedKeySpec(publicKeyBytes));

            return publicKey;
        } catch (Exception e) {
        }

        return null;
    }
}
