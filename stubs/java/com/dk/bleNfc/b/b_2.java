// Stand-in for the DK BLE-NFC SDK's DeviceNoResponseException: the reader box did not answer.
package com.dk.bleNfc.b;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
