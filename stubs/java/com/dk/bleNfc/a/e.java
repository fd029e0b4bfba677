// Stand-in for the DK BLE-NFC SDK's DeviceManagerCallback: events of the box, overridden as needed.
package com.dk.bleNfc.a;

public class e {
    /** The box is connected and ready. */
    public void a(boolean isActive) {
    }

    /** The box disconnected. */
    public void b(boolean connStatus) {
    }

    /** Unused by the box here (connection state of another link). */
    public void c(boolean connStatus) {
    }

    /** A card search ended: found or not, card type (1 = CPU card), UID and ATS. */
    public void a(boolean isStatusOK, int cardType, byte[] cardSerial, byte[] cardAtr) {
    }

    /** Raw bytes received from the box. */
    public void a(byte[] bytes) {
    }
}
