// Stand-in for the DK BLE-NFC SDK's CpuCard: the found card; APDUs go to it through the box.
package com.dk.bleNfc.d;

import com.dk.bleNfc.a.a_2;

public class b_2 {
    /** The card's answer to select (ATS). */
    public final byte[] c;
    private final byte[] uid;
    private final a_2 device;

    public b_2(a_2 device, byte[] uid, byte[] ats) {
        this.device = device;
        this.uid = uid;
        this.c = ats;
    }

    /** The UID in hex. */
    public String a() {
        return com.dk.bleNfc.c.a_2.a(uid);
    }

    /** Sends an APDU and returns the card's response (data and status word). */
    public byte[] a(byte[] apdu) throws com.dk.bleNfc.b.a_2 {
        byte[] response = device.apdu(apdu);
        if (response == null || response.length < 2) {
            throw new com.dk.bleNfc.b.a_2("card did not answer");
        }
        return response;
    }
}
