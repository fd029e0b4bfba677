// Simulated device: a transit card's e-purse (number, balance, counters, transaction records) that answers a reader's commands.
package com.prisavo.sim;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.CRC32;

/**
 * The app hides its card commands (they are blank strings in its source), so this card cannot tell
 * them apart by their bytes: it answers by sequence. The reader holding the card starts a session
 * with the order in which its code reads (DkBox on a card search, the NFC glue when the card enters
 * the field); each command takes the next answer of that order. After that read, a command that
 * carries 10 bytes (amount 4, terminal 6: the parts the code spells) starts a load, one of 11 or
 * more (date-time 7, MAC2 4, ...) credits it, and every other command takes the next of offline
 * counter, online counter, balance (the order the readers' write steps ask them in), a load or
 * credit starting that round again. Every answer ends with 9000 (6985: credit without a load).
 * Answers, by the hex offsets the readers cut: balance [0,8); issue file: number [21,40), subType
 * [56,60); newest record: terminal [20,32), date-time [32,46); overdraft file: limit [16,24);
 * counters and load: counter [8,12), random [16,24), MAC1 [24,32); credit: TAC [0,8).
 * MACs and keys are the server's business: MAC1 and TAC are CRC-32s, any MAC2 is taken.
 */
public class TransitCard {
    /** What a reader reads, in its order. */
    public enum Read { SELECT, BALANCE, ISSUE_FILE, LAST_RECORD, OVERDRAFT_FILE }

    public final String number;
    /** 8 bytes; the last 4 are the UID that the reader sees. */
    public final byte[] physicalNo;
    public int balance;
    public int onlineCount;
    public int offlineCount;
    public int overdraftLimit;
    public String subType = "0001";
    /** Newest first: counter(2) overdraft(3) amount(4) type(1: 02 load) terminal(6) date-time(7). */
    public final List<byte[]> records = new ArrayList<>();

    private Read[] order = {};
    private int step;
    private int round;
    private long loadAmount = -1;
    private byte[] loadTerminal;

    /** A card issued with its first load of balance (fen). */
    public TransitCard(String number, String physicalNoHex, int balance) {
        if (!number.matches("\\d{19}") || physicalNoHex.length() != 16) {
            throw new IllegalArgumentException("19-digit number and 8-byte physical number");
        }
        this.number = number;
        this.physicalNo = hex(physicalNoHex);
        addRecord(balance, new byte[6], new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        this.balance = balance;
    }

    public byte[] uid() {
        return Arrays.copyOfRange(physicalNo, 4, 8);
    }

    /** ISO 14443-4 historical bytes: physical number bytes 0-1 at 2-3 and bytes 2-7 at 6-11. */
    public byte[] historicalBytes() {
        byte[] p = physicalNo;
        return new byte[]{(byte) 0x80, 0x31, p[0], p[1], 0x10, 0x00, p[2], p[3], p[4], p[5], p[6], p[7]};
    }

    /** Answer to select (TL T0 TA TB TC + historical bytes). */
    public byte[] ats() {
        return concat(new byte[]{0x11, 0x78, (byte) 0x80, 0x70, 0x02}, historicalBytes());
    }

    /** The card is powered up by a reader that reads in this order; a started load is lost. */
    public void startSession(Read... order) {
        this.order = order;
        step = 0;
        round = 0;
        loadAmount = -1;
    }

    public byte[] transceive(byte[] command) {
        if (step < order.length) {
            return ok(read(order[step++]));
        }
        int n = command == null ? 0 : command.length;
        if (n == 10) {
            round = 0;
            loadAmount = ((long) (command[0] & 0xFF) << 24) | ((command[1] & 0xFF) << 16) | ((command[2] & 0xFF) << 8) | (command[3] & 0xFF);
            loadTerminal = Arrays.copyOfRange(command, 4, 10);
            byte[] head = counters(onlineCount);
            return ok(concat(head, checksum(head, command)));
        }
        if (n >= 11) {
            round = 0;
            if (loadAmount < 0) {
                return sw(0x6985);
            }
            addRecord(loadAmount, loadTerminal, hexOf(Arrays.copyOfRange(command, 0, 7)));
            balance += (int) loadAmount;
            onlineCount++;
            loadAmount = -1;
            return ok(checksum(int4(balance), records.get(0)));
        }
        int r = round++ % 3;
        return ok(r == 0 ? counters(offlineCount) : r == 1 ? counters(onlineCount) : int4(balance));
    }

    private byte[] read(Read what) {
        switch (what) {
            case SELECT:
                return new byte[]{0x6F, 0x00};
            case BALANCE:
                return int4(balance);
            case ISSUE_FILE:
                return hex("0000000000000000" + "0101" + "0" + number + "20200101" + "20301231" + subType);
            case LAST_RECORD:
                return records.get(0);
            default:
                return concat(new byte[8], int4(overdraftLimit));
        }
    }

    /** balance(4) counter(2) key version 01, algorithm 00, random(4). */
    private byte[] counters(int counter) {
        return concat(int4(balance), concat(int2(counter), concat(new byte[]{0x01, 0x00}, int4((int) System.nanoTime()))));
    }

    private void addRecord(long amount, byte[] terminal, String dateTime) {
        byte[] head = concat(int2(onlineCount), concat(Arrays.copyOfRange(int4(overdraftLimit), 1, 4), concat(int4((int) amount), new byte[]{0x02})));
        records.add(0, concat(head, concat(terminal, hex(dateTime))));
    }

    private static byte[] checksum(byte[] a, byte[] b) {
        CRC32 crc = new CRC32();
        crc.update(a);
        crc.update(b);
        return int4((int) crc.getValue());
    }

    private static byte[] ok(byte[] data) {
        return concat(data, sw(0x9000));
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] int2(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(a, 0, a.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    public static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    public static String hexOf(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02X", x));
        }
        return s.toString();
    }
}
