package com.prisavo.prisavo.helper;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES for the payment password: "DESede/ECB/PKCS5Padding" with the 24-byte key that the server
 * sends RSA-encrypted in ecard_attr2 (KeyHelper.decrypt). The ciphertext of the UTF-8 password goes
 * to the server as Base64 (ecard_pwnew, ecard_pwold).
 */
public class TripleDesUtils {

    public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }
}
