// Simulated device: the ATS reader box (service FEE7) of the com.b.a.a SDK that passes APDUs to the card on it.
package com.prisavo.sim;

import com.b.a.a.c.ProtocolMessages;
import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Packets: FE01, length(2, header included), type(2), sequence(2), body. The box opens with an auth
 * request (10001), answers the phone's handshake (20001) with an init request (10003); the config
 * (20003) ends the set-up. Commands come in 30001 packets whose FrameRequest data is a frame 33,
 * sequence, count (0x80 + frames left on the first), length, payload, XOR of the bytes after 33;
 * answers go back the same way in 10002 packets. Commands: A1 card on (answer B1 00 length ATS),
 * A2 card info (B2 00 09, type 1, physical number), A3 wanted items 01 ATS / 02 UID (B3 00 00
 * length(2) 81 length then numbered items), A5 length APDU (B5 00 length response). An error is
 * command + 0x10, 01, code(4): 1 no card, 2 unknown command.
 */
public class AtsBox extends ReaderBox {
    public static final UUID SERVICE = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    private byte[] command = new byte[0];
    private int sequence = 1;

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
        return pieces(packet(10001, new byte[0]));
    }

    @Override
    public List<byte[]> onWrite(byte[] piece) {
        received = TransitCard.concat(received, piece);
        if (received.length < 8 || received.length < ((received[2] & 0xFF) << 8 | (received[3] & 0xFF))) {
            return new ArrayList<>();
        }
        int type = (received[4] & 0xFF) << 8 | (received[5] & 0xFF);
        byte[] body = Arrays.copyOfRange(received, 8, received.length);
        received = new byte[0];
        if (type == 20001) {
            return pieces(packet(10003, new byte[0]));
        }
        if (type != 30001) {
            return new ArrayList<>();
        }
        byte[] frame;
        try {
            frame = ProtocolMessages.FrameRequest.parseFrom(body).getToSendData().toByteArray();
        } catch (IOException e) {
            return new ArrayList<>();
        }
        int bcc = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            bcc ^= frame[i];
        }
        if (frame[0] != 0x33 || (byte) bcc != frame[frame.length - 1]) {
            command = new byte[0];
            return new ArrayList<>();
        }
        command = TransitCard.concat(command, Arrays.copyOfRange(frame, 4, frame.length - 1));
        if ((frame[2] & 0x7F) != 0) {
            return new ArrayList<>();
        }
        byte[] answer = answer(command);
        command = new byte[0];
        List<byte[]> out = new ArrayList<>();
        int count = (answer.length + 91) / 92;
        for (int i = 0; i < count; i++) {
            byte[] payload = Arrays.copyOfRange(answer, 92 * i, Math.min(answer.length, 92 * (i + 1)));
            byte[] head = {0x33, (byte) sequence, (byte) (count - i - 1 + (i == 0 ? 0x80 : 0)), (byte) payload.length};
            sequence = sequence % 15 + 1;
            byte[] f = TransitCard.concat(head, TransitCard.concat(payload, new byte[1]));
            for (int j = 1; j < f.length - 1; j++) {
                f[f.length - 1] ^= f[j];
            }
            ProtocolMessages.FrameRequest.FrameRequestBuilder builder = ProtocolMessages.FrameRequest.newBuilder();
            builder.setHeader(ProtocolMessages.FrameHeader.newBuilder());
            builder.setData(ByteString.copyFrom(f));
            builder.setType(ProtocolMessages.FrameType.forNumber(0));
            out.addAll(pieces(packet(10002, builder.build().toByteArray())));
        }
        return out;
    }

    private byte[] answer(byte[] c) {
        int code = c[0] & 0xFF;
        if (code != 0xA1 && code != 0xA2 && code != 0xA3 && code != 0xA5) {
            return new byte[]{(byte) (code + 0x10), 1, 0, 0, 0, 2};
        }
        if (card == null) {
            return new byte[]{(byte) (code + 0x10), 1, 0, 0, 0, 1};
        }
        byte[] head = {(byte) (code + 0x10), 0};
        if (code == 0xA1) {
            return TransitCard.concat(head, TransitCard.concat(new byte[]{(byte) card.ats().length}, card.ats()));
        }
        if (code == 0xA2) {
            return TransitCard.concat(head, TransitCard.concat(new byte[]{9, 1}, card.physicalNo));
        }
        if (code == 0xA5) {
            byte[] response = card.transceive(Arrays.copyOfRange(c, 2, 2 + (c[1] & 0xFF)));
            return TransitCard.concat(head, TransitCard.concat(new byte[]{(byte) response.length}, response));
        }
        byte[] items = new byte[0];
        int n = 0;
        for (int i = 6; i + 1 < c.length; i += 2 + (c[i + 1] & 0xFF)) {
            byte[] value = c[i + 2] == 1 ? card.ats() : card.uid();
            items = TransitCard.concat(items, TransitCard.concat(new byte[]{(byte) ++n, (byte) value.length}, value));
        }
        byte[] list = TransitCard.concat(new byte[]{(byte) 0x81, (byte) items.length}, items);
        return TransitCard.concat(new byte[]{(byte) 0xB3, 0, 0, (byte) (list.length >> 8), (byte) list.length}, list);
    }

    private static byte[] packet(int type, byte[] body) {
        int length = 8 + body.length;
        byte[] head = {(byte) 0xFE, 0x01, (byte) (length >> 8), (byte) length, (byte) (type >> 8), (byte) type, 0, 1};
        return TransitCard.concat(head, body);
    }
}
