// Simulated device: the ATS reader box (service FEE7) of the com.b.a.a SDK, with the card lying on it.
package com.prisavo.sim;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Packets: FE01, length(2, header included), type(2), sequence(2), body. The box opens with an auth
 * request (10001), answers the phone's handshake (20001) with an init request (10003); the config
 * (20003) ends the set-up. Which box command BleRechargeTask sends at each step is hidden in the
 * app (a blank string), and the SDK sends no bytes for a blank command, so no command reaches the
 * box: it answers none.
 */
public class AtsBox extends ReaderBox {
    public static final UUID SERVICE = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");

    @Override
    public UUID serviceUuid() {
        return SERVICE;
    }

    @Override
    public UUID writeUuid() {
        return UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");
    }

    @Override
    public UUID notifyUuid() {
        return UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");
    }

    @Override
    public List<byte[]> onSubscribed() {
        return pieces(packet(10001));
    }

    @Override
    public List<byte[]> onWrite(byte[] piece) {
        received = TransitCard.concat(received, piece);
        if (received.length < 8 || received.length < ((received[2] & 0xFF) << 8 | (received[3] & 0xFF))) {
            return new ArrayList<>();
        }
        int type = (received[4] & 0xFF) << 8 | (received[5] & 0xFF);
        received = new byte[0];
        return type == 20001 ? pieces(packet(10003)) : new ArrayList<>();
    }

    private static byte[] packet(int type) {
        return new byte[]{(byte) 0xFE, 0x01, 0, 8, (byte) (type >> 8), (byte) type, 0, 1};
    }
}
