package com.prisavo.prisavo.helper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a wallet request. Signed text: the map's entries with a non-null, non-empty value, sorted
 * by key (String order), as key=value joined by '&' (values by toString, no URL encoding), UTF-8.
 * Signature: SHA256withRSA (PKCS#1 v1.5) with the wallet private key (KeyHelper), sent as Base64
 * (Base64Util). The server rebuilds the text with the same rule and verifies with the uploaded
 * public key.
 */
public class SignUtil {

    public static String sign(Map<String, ?> data, PrivateKey key) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(signText(data).getBytes(StandardCharsets.UTF_8));
            return Base64Util.encode(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String signText(Map<String, ?> data) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(data).entrySet()) {
            Object value = entry.getValue();
            if (value == null || value.toString().isEmpty()) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(value);
        }
        return text.toString();
    }
}
