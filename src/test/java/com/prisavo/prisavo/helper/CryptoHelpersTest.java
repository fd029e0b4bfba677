/*
 * Round-trips the app's wallet crypto through plain JDK classes. A KeyHelper key pair, stored and
 * uploaded as Base64Util text, is used twice: SignUtil signs a request map with it, and it
 * decrypts an RSA-wrapped key. Further tests check that TripleDesUtils output opens with standard
 * DESede, that Base64Util uses the standard alphabet and tolerates line breaks on input, and that
 * DigestHelper yields a two-byte CRC.
 */
package com.prisavo.prisavo.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The wallet formats, checked the way the server side reads them. */
public class CryptoHelpersTest {

    /**
     * One key pair, made once when the class loads and shared by every test.
     */
    private static final KeyPair PAIR = KeyHelper.generateKeyPair();

    private static PublicKey serverPublicKey() throws Exception {
        // The key goes out through Base64Util and comes back through java.util.Base64 and an X.509
        // spec, so any non-standard Base64Util output would fail here.
        String uploaded = Base64Util.encode(PAIR.getPublic().getEncoded());
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(uploaded)));
    }

    @Test
    public void signatureVerifiesOverSortedNonEmptyEntries() throws Exception {
        PrivateKey stored = KeyHelper.loadPrivateKey(Base64Util.encode(PAIR.getPrivate().getEncoded()));
        Map<String, Object> data = new HashMap<>();
        data.put("ecard_userIndex", "42");
        data.put("ecard_localTime", 1700000000L);
        // The empty value is left out of the signed string, and the keys are sorted ascending
        // (localTime, msgType, userIndex), with the Long written in decimal.
        data.put("ecard_pwold", "");
        data.put("ecard_msgType", "8000001");
        String sign = SignUtil.sign(data, stored);

        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(serverPublicKey());
        verifier.update("ecard_localTime=1700000000&ecard_msgType=8000001&ecard_userIndex=42".getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.getDecoder().decode(sign)));
    }

    @Test
    public void serverEncryptedKeyDecryptsWithStoredPrivateKey() throws Exception {
        byte[] desKey = "0123456789abcdefghijklmn".getBytes(StandardCharsets.US_ASCII);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, serverPublicKey());
        String attr2 = Base64.getEncoder().encodeToString(rsa.doFinal(desKey));

        // Unlike loadPrivateKey, which takes Base64 text, parsePrivateKey takes the decoded bytes.
        PrivateKey stored = KeyHelper.parsePrivateKey(Base64Util.decode(Base64Util.encode(PAIR.getPrivate().getEncoded())));
        assertArrayEquals(desKey, KeyHelper.decrypt(Base64Util.decode(attr2), stored));
        // Input that is not a valid RSA block yields null rather than an exception.
        assertNull(KeyHelper.decrypt(new byte[]{1, 2, 3}, stored));
    }

    @Test
    public void passwordTripleDesDecryptsOnServer() throws Exception {
        byte[] key = "0123456789abcdefghijklmn".getBytes(StandardCharsets.US_ASCII);
        byte[] enc = TripleDesUtils.encrypt("135790".getBytes(StandardCharsets.UTF_8), key);
        // The six password bytes are padded to a single 8-byte ECB block.
        assertEquals(8, enc.length);
        Cipher des = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
        assertEquals("135790", new String(des.doFinal(Base64Util.decode(Base64Util.encode(enc))), StandardCharsets.UTF_8));
    }

    @Test
    public void base64IsStandardPaddedSingleLine() {
        // 0xfb 0xff maps to '+' and '/' plus one '=' pad, which is the standard alphabet and not
        // the URL-safe one.
        assertEquals("+/8=", Base64Util.encode(new byte[]{(byte) 0xfb, (byte) 0xff}));
        String key = Base64Util.encode(PAIR.getPublic().getEncoded());
        assertFalse(key.contains("\n"));
        // The line break placed after 76 characters must be skipped on decode.
        assertArrayEquals(PAIR.getPublic().getEncoded(), Base64Util.decode(key.substring(0, 76) + "\r\n" + key.substring(76)));
    }

    @Test
    public void crc16IsCcittFalse() {
        // 0x29B1 is the well-known CRC-16/CCITT-FALSE check value for "123456789", given high byte
        // first.
        assertArrayEquals(new byte[]{0x29, (byte) 0xB1}, DigestHelper.digest("123456789".getBytes(StandardCharsets.US_ASCII)));
    }
}
