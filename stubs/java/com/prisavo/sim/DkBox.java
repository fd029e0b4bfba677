// Simulated device: the DK BLE-NFC reader box (Nordic UART service) that passes APDUs to the card on it.
package com.prisavo.sim;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Request: command(1) length(2) data; answer: command(1) status(1: 0 ok, 1 no card, 2 unknown)
 * length(2) data. Commands: 0x01 search card (answer: type 1, UID(4), ATS; the card's session
 * starts with CardOperator's read order), 0x02 APDU (answer: the card's response), 0x03 RF off
 * (the card must be searched again), 0x04 beep/LED (3 bytes).
 */
public class DkBox extends ReaderBox {
    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    /** As CardOperator.readWriteCard reads: two selects, balance, issue file, newest record, overdraft file. */
    private static final TransitCard.Read[] READ_ORDER = {TransitCard.Read.SELECT, TransitCard.Read.SELECT, TransitCard.Read.BALANCE,
            TransitCard.Read.ISSUE_FILE, TransitCard.Read.LAST_RECORD, TransitCard.Read.OVERDRAFT_FILE};
    public int beeps;
    private boolean rfOn;

    @Override
    public UUID serviceUuid() {
        return SERVICE;
    }

    @Override
    public UUID writeUuid() {
        return UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    }

    @Override
    public UUID notifyUuid() {
        return UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    }

    @Override
    public List<byte[]> onWrite(byte[] piece) {
        received = TransitCard.concat(received, piece);
        if (received.length < 3 || received.length < 3 + ((received[1] & 0xFF) << 8 | (received[2] & 0xFF))) {
            return pieces(new byte[0]);
        }
        int command = received[0];
        byte[] data = Arrays.copyOfRange(received, 3, received.length);
        received = new byte[0];
        byte[] answer = new byte[0];
        int status = 0;
        if (command == 0x01) {
            rfOn = card != null;
            status = rfOn ? 0 : 1;
            if (rfOn) {
                card.startSession(READ_ORDER);
                answer = TransitCard.concat(new byte[]{1}, TransitCard.concat(card.uid(), card.ats()));
            }
        } else if (command == 0x02) {
            status = rfOn && card != null ? 0 : 1;
            if (status == 0) {
                answer = card.transceive(data);
            }
        } else if (command == 0x03) {
            rfOn = false;
        } else if (command == 0x04) {
            beeps++;
        } else {
            status = 2;
        }
        byte[] head = {(byte) command, (byte) status, (byte) (answer.length >> 8), (byte) answer.length};
        return pieces(TransitCard.concat(head, answer));
    }
}
