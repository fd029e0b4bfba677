// Stand-in for the DK BLE-NFC SDK's CardNoResponseException: the card did not answer an APDU.
package com.dk.bleNfc.b;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
