package com.dorridex.whatslol;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * AES for values that are stored and never read back. Each call uses a key made for it alone.
 */
public class AesCipher {

    public static final int ENCRYPT_MODE = Cipher.ENCRYPT_MODE;

    /**
     * Returns the transformed text in Base64, or null when the transformation fails.
     */
    public static String transform(String text, int mode) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(mode, keyGenerator.generateKey());
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
