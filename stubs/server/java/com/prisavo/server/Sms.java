package com.prisavo.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** Stands in for the SMS gateway: prints each code it sends and keeps it for the check. */
public class Sms {

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();

    /** Sends a fresh 4-digit code to phone for purpose (the app's sms_tpye, or an area's own name). */
    public synchronized String send(String phone, String purpose) {
        return send(phone, purpose, 4);
    }

    /** Sends a fresh code of that many digits (the wallet screens take 6). */
    public synchronized String send(String phone, String purpose, int digits) {
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        codes.put(phone + "/" + purpose, code);
        System.out.println("[sms] to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** True when code is the last one sent to phone for purpose; a matched code is used up. */
    public synchronized boolean check(String phone, String purpose, String code) {
        String key = phone + "/" + purpose;
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** The last code sent to phone for purpose and not yet used (what the user reads on the phone). */
    public synchronized String last(String phone, String purpose) {
        return codes.get(phone + "/" + purpose);
    }
}
