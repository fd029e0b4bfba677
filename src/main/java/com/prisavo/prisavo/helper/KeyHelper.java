package com.prisavo.prisavo.helper;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The wallet's RSA key pair. Keys: RSA 2048; the public key goes to the server as Base64 (see
 * Base64Util) of its X.509 SubjectPublicKeyInfo DER (getEncoded()); the private key is kept in the
 * preferences as Base64 of its PKCS#8 DER. The server encrypts for the app (3DES key ecard_attr2,
 * online factor, auth-code secret) with that public key, "RSA/ECB/PKCS1Padding", and sends Base64.
 * The parse methods below are the spellings the screens use; all read PKCS#8 DER.
 */
public class KeyHelper {

    private static final String RSA = "RSA";
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";

    public static KeyPair generateKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(RSA);
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static PrivateKey parsePrivateKey(byte[] pkcs8) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return KeyFactory.getInstance(RSA).generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
    }

    /** From the stored Base64 text. */
    public static PrivateKey loadPrivateKey(String base64) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return parsePrivateKey(Base64Util.decode(base64));
    }

    /** RSA-decrypts what the server encrypted with the public key; null when it does not decrypt. */
    public static byte[] decrypt(byte[] data, PrivateKey key) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}
