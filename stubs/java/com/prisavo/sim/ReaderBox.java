// Simulated device: a Bluetooth LE card-reader box (GATT service with a write and a notify characteristic) holding a transit card.
package com.prisavo.sim;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The phone writes to writeUuid in 20-byte pieces; the box answers with notifications on notifyUuid,
 * also in 20-byte pieces. Subclasses speak their box's protocol over that.
 */
public abstract class ReaderBox {
    /** The card lying on the box, or null. */
    public TransitCard card;

    protected byte[] received = new byte[0];

    public abstract UUID serviceUuid();

    public abstract UUID writeUuid();

    public abstract UUID notifyUuid();

    /** Notifications the box sends once the phone has switched notifications on. */
    public List<byte[]> onSubscribed() {
        return new ArrayList<>();
    }

    /** Notifications answering one written piece (none until a whole request has arrived). */
    public abstract List<byte[]> onWrite(byte[] piece);

    /** Advertising data: flags and the complete list of 128-bit service UUIDs. */
    public byte[] advertisement() {
        byte[] record = new byte[21];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = 17;
        record[4] = 0x07;
        long lsb = serviceUuid().getLeastSignificantBits(), msb = serviceUuid().getMostSignificantBits();
        for (int i = 0; i < 8; i++) {
            record[5 + i] = (byte) (lsb >>> (8 * i));
            record[13 + i] = (byte) (msb >>> (8 * i));
        }
        return record;
    }

    protected static List<byte[]> pieces(byte[] message) {
        List<byte[]> pieces = new ArrayList<>();
        for (int i = 0; i < message.length; i += 20) {
            pieces.add(Arrays.copyOfRange(message, i, Math.min(message.length, i + 20)));
        }
        return pieces;
    }
}
