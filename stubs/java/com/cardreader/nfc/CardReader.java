// Stand-in for the NFC card-reader SDK's CardReader: reads a transit card's number and balance over IsoDep.
package com.cardreader.nfc;

import android.nfc.tech.IsoDep;

import com.cardreader.nfc.listener.ReadCardListener;

import java.io.IOException;
import java.util.Arrays;

/**
 * Selects the purse application, reads the public info file (SFI 0x15, the 19-digit number at
 * hex digits 21-39) and the balance (GET BALANCE, 4 bytes in fen).
 */
public class CardReader {
    private static final String SELECT_PURSE = "00A4040008A000000632010105";
    private static final String READ_INFO = "00B0950000";
    private static final String GET_BALANCE = "805C000204";

    public void read(IsoDep isoDep, ReadCardListener<CardInfo> listener) {
        try {
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
            byte[] selected = send(isoDep, SELECT_PURSE);
            byte[] info = send(isoDep, READ_INFO);
            byte[] balance = send(isoDep, GET_BALANCE);
            if (selected == null || info == null || info.length < 20 || balance == null || balance.length != 4) {
                listener.onError(2);
                return;
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : info) {
                hex.append(String.format("%02X", b));
            }
            long fen = ((balance[0] & 0xFFL) << 24) | ((balance[1] & 0xFF) << 16) | ((balance[2] & 0xFF) << 8) | (balance[3] & 0xFF);
            listener.onSuccess(new CardInfo(hex.substring(21, 40), String.valueOf(fen)));
        } catch (IOException e) {
            listener.onError(1);
        } finally {
            try {
                isoDep.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The response data, or null unless the status word is 9000. */
    private static byte[] send(IsoDep isoDep, String hex) throws IOException {
        byte[] apdu = new byte[hex.length() / 2];
        for (int i = 0; i < apdu.length; i++) {
            apdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] r = isoDep.transceive(apdu);
        boolean ok = r != null && r.length >= 2 && r[r.length - 2] == (byte) 0x90 && r[r.length - 1] == 0;
        return ok ? Arrays.copyOf(r, r.length - 2) : null;
    }
}
