// Stand-in for the DK BLE-NFC SDK's DeviceManager: card search, APDUs, RF off and beep through the box's GATT link.
package com.dk.bleNfc.a;

import com.dk.bleNfc.BleManager;
import com.dk.bleNfc.b.b_2;

import java.util.Arrays;

/**
 * Box requests are command(1) length(2) data; answers command(1) status(1, 0 = ok) length(2) data.
 * Commands: 1 search card, 2 APDU, 3 RF off, 4 beep. The calls that talk to the box block until it
 * answers, so they run off the main thread, as with the vendor SDK.
 */
public class a_2 {
    private final BleManager.a_2 link;
    private com.dk.bleNfc.d.b_2 card;

    public a_2(BleManager.a_2 link) {
        this.link = link;
    }

    /** Connects to the box at this address; the listener's a(true) follows once it is ready. */
    public void a(String address) {
        link.connect(address);
    }

    /** Whether the box searches cards by itself; this app never turns that on. */
    public boolean a() {
        return false;
    }

    /** Stops the box's own card search (never on here). */
    public void b() throws b_2 {
    }

    /** Turns the card field off; the card must be searched again. */
    public void c() throws b_2 {
        request(3, new byte[0]);
        card = null;
    }

    /** The card found by the last search, or null. */
    public Object d() {
        return card;
    }

    /** Beeps and flashes: on time, off time, count. */
    public void a(int on, int off, int count) throws b_2 {
        request(4, new byte[]{(byte) on, (byte) off, (byte) count});
    }

    /** Searches a card; the result also goes to the listener's a(ok, type, uid, ats). */
    public boolean a(byte cardType, byte timeout) throws b_2 {
        byte[] answer = request(1, new byte[]{cardType, timeout});
        boolean found = answer[1] == 0 && answer.length >= 9;
        card = null;
        if (found) {
            byte[] uid = Arrays.copyOfRange(answer, 5, 9);
            byte[] ats = Arrays.copyOfRange(answer, 9, answer.length);
            card = new com.dk.bleNfc.d.b_2(this, uid, ats);
            link.listener.a(true, answer[4], uid, ats);
        } else {
            link.listener.a(false, 0, null, null);
        }
        return found;
    }

    /** The card's answer to an APDU, or null when there is no card or no answer. */
    public byte[] apdu(byte[] apdu) {
        try {
            byte[] answer = request(2, apdu);
            return answer[1] == 0 ? Arrays.copyOfRange(answer, 4, answer.length) : null;
        } catch (b_2 e) {
            return null;
        }
    }

    private byte[] request(int command, byte[] data) throws b_2 {
        byte[] message = new byte[3 + data.length];
        message[0] = (byte) command;
        message[1] = (byte) (data.length >> 8);
        message[2] = (byte) data.length;
        System.arraycopy(data, 0, message, 3, data.length);
        byte[] answer = link.exchange(message);
        if (answer == null || answer[0] != command) {
            throw new b_2("reader box did not answer");
        }
        return answer;
    }
}
