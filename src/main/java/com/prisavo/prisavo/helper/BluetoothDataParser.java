/*
 * Walks the record one AD structure at a time, reading the length and type bytes. For UUID types
 * it cuts the data into fixed-width pieces that toUuid converts, and it skips all other types. A
 * zero length or an overrunning structure ends parsing with what was found so far, and a null
 * record gives an empty list.
 */
package com.prisavo.prisavo.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Reads the service UUIDs out of a BLE advertisement (scan record): AD structures of
 * [length][type][data]; types 2/3 hold 16-bit, 4/5 32-bit, 6/7 128-bit UUIDs, little endian;
 * short ones sit in the Bluetooth base UUID.
 */
public class BluetoothDataParser {

    public static class Advertisement {
        private final List<UUID> uuids = new ArrayList<>();

        public List<UUID> getUuids() {
            return uuids;
        }
    }

    public static Advertisement parseAdvertisement(byte[] record) {
        Advertisement ad = new Advertisement();
        int i = 0;
        while (record != null && i < record.length) {
            int length = record[i] & 0xFF;
            // A structure covers i to i+length, so i=28, length=3 in a 31-byte record would
            // overrun, and parsing stops.
            if (length == 0 || i + length >= record.length) {
                break;
            }
            int type = record[i + 1] & 0xFF;
            int width = type == 2 || type == 3 ? 2 : type == 4 || type == 5 ? 4 : type == 6 || type == 7 ? 16 : 0;
            for (int p = i + 2; width > 0 && p + width <= i + 1 + length; p += width) {
                ad.uuids.add(toUuid(record, p, width));
            }
            i += length + 1;
        }
        return ad;
    }

    private static UUID toUuid(byte[] b, int p, int width) {
        if (width == 16) {
            long lsb = 0;
            long msb = 0;
            for (int k = 0; k < 8; k++) {
                lsb |= (b[p + k] & 0xFFL) << (8 * k);
                msb |= (b[p + 8 + k] & 0xFFL) << (8 * k);
            }
            return new UUID(msb, lsb);
        }
        long value = 0;
        for (int k = 0; k < width; k++) {
            value |= (b[p + k] & 0xFFL) << (8 * k);
        }
        // Short UUIDs fill the first group: bytes 0D 18 give 0x180d, so
        // 0000180d-0000-1000-8000-00805f9b34fb.
        return UUID.fromString(String.format(Locale.US, "%08x-0000-1000-8000-00805f9b34fb", value));
    }
}
