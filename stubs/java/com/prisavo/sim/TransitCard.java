// Simulated device: a transit card's e-purse application (number, balance, counters, transaction records) that answers APDUs.
package com.prisavo.sim;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Commands: SELECT by name (the PSE "1PAY.SYS.DDF01" or the purse AID A000000632010105), READ BINARY
 * by SFI (0x15 public info, 0x17 extra info), READ RECORD of SFI 0x18 (1 = newest), GET BALANCE,
 * INITIALIZE FOR PURCHASE (counters only), INITIALIZE FOR LOAD and CREDIT FOR LOAD. MACs and keys
 * are the server's business: MAC1 and TAC are checksums, any 4-byte MAC2 is taken.
 * Files: 0x15 = issuer(8) type(1) version(1) serial(10: "0" + 19-digit number) start(4) end(4)
 * subType(2); 0x17 = 8 zero bytes + overdraft limit(4); 0x18 record = counter(2) overdraft(3)
 * amount(4) type(1: 02 load) terminal(6) date-time(7).
 */
public class TransitCard {
    public static final byte[] PSE = "1PAY.SYS.DDF01".getBytes();
    public static final byte[] PURSE_AID = hex("A000000632010105");

    public final String number;
    /** 8 bytes; the last 4 are the UID that the reader sees. */
    public final byte[] physicalNo;
    public int balance;
    public int onlineCount;
    public int offlineCount;
    public int overdraftLimit;
    public String subType = "0001";
    /** Newest first. */
    public final List<byte[]> records = new ArrayList<>();

    private long loadAmount = -1;
    private byte[] loadTerminal;
    private byte[] random;

    /** A card issued with its first load of balance (fen). */
    public TransitCard(String number, String physicalNoHex, int balance) {
        if (!number.matches("\\d{19}") || physicalNoHex.length() != 16) {
            throw new IllegalArgumentException("19-digit number and 8-byte physical number");
        }
        this.number = number;
        this.physicalNo = hex(physicalNoHex);
        addRecord(onlineCount, balance, new byte[6], new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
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

    public byte[] transceive(byte[] apdu) {
        if (apdu == null || apdu.length < 4) {
            return sw(0x6700);
        }
        int cla = apdu[0] & 0xFF, ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
        byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xFF))) : new byte[0];
        if (cla == 0x00 && ins == 0xA4 && p1 == 0x04) {
            if (Arrays.equals(data, PSE) || Arrays.equals(data, PURSE_AID)) {
                return ok(concat(new byte[]{0x6F, (byte) (data.length + 2), (byte) 0x84, (byte) data.length}, data));
            }
            return sw(0x6A82);
        }
        if (cla == 0x00 && ins == 0xB0 && (p1 & 0x80) != 0) {
            if ((p1 & 0x1F) == 0x15) {
                return ok(hex("0000000000000000" + "0101" + "0" + number + "20200101" + "20301231" + subType));
            }
            if ((p1 & 0x1F) == 0x17) {
                return ok(concat(new byte[8], int4(overdraftLimit)));
            }
            return sw(0x6A82);
        }
        if (cla == 0x00 && ins == 0xB2 && (p2 >> 3) == 0x18) {
            return p1 >= 1 && p1 <= records.size() ? ok(records.get(p1 - 1)) : sw(0x6A83);
        }
        if (cla != 0x80) {
            return sw(0x6E00);
        }
        if (ins == 0x5C && p2 == 0x02) {
            return ok(int4(balance));
        }
        if (ins == 0x50 && p2 == 0x02) {
            if (data.length != 11) {
                return sw(0x6700);
            }
            random = int4((int) System.nanoTime());
            if (p1 == 0x01) {
                return ok(concat(int4(balance), concat(int2(offlineCount), concat(Arrays.copyOfRange(int4(overdraftLimit), 1, 4),
                        concat(new byte[]{0x01, 0x00}, random)))));
            }
            if (p1 == 0x00) {
                loadAmount = ((long) (data[1] & 0xFF) << 24) | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
                loadTerminal = Arrays.copyOfRange(data, 5, 11);
                byte[] head = concat(int4(balance), concat(int2(onlineCount), concat(new byte[]{0x01, 0x00}, random)));
                return ok(concat(head, checksum(head, Arrays.copyOfRange(data, 1, 11))));
            }
            return sw(0x6A86);
        }
        if (ins == 0x52 && p1 == 0x00 && p2 == 0x00) {
            if (data.length != 11) {
                return sw(0x6700);
            }
            if (loadAmount < 0) {
                return sw(0x6985);
            }
            byte[] dateTime = Arrays.copyOfRange(data, 0, 7);
            addRecord(onlineCount, loadAmount, loadTerminal, hexOf(dateTime));
            balance += (int) loadAmount;
            onlineCount++;
            loadAmount = -1;
            return ok(checksum(int4(balance), records.get(0)));
        }
        return sw(0x6D00);
    }

    private void addRecord(int counter, long amount, byte[] terminal, String dateTime) {
        byte[] head = concat(int2(counter), concat(Arrays.copyOfRange(int4(overdraftLimit), 1, 4), concat(int4((int) amount), new byte[]{0x02})));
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
