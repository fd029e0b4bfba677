/*
 * Feeds a raw BLE advertisement to BluetoothDataParser and expects both service UUIDs, in the
 * order they appear.
 */
package com.prisavo.prisavo.helper;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;

public class BluetoothDataParserTest {

    @Test
    public void readsBothReaderBoxUuids() {
        // Each structure is length, type, value: first the flags, then a 16-bit UUID list whose
        // little-endian bytes e7 fe give fee7, then a 128-bit list stored byte-reversed. Two zero
        // lengths end the data.
        byte[] record = {
                2, 0x01, 0x06,
                3, 0x03, (byte) 0xe7, (byte) 0xfe,
                17, 0x07, (byte) 0x9e, (byte) 0xca, (byte) 0xdc, 0x24, 0x0e, (byte) 0xe5, (byte) 0xa9, (byte) 0xe0,
                (byte) 0x93, (byte) 0xf3, (byte) 0xa3, (byte) 0xb5, 0x01, 0x00, 0x40, 0x6e,
                0, 0};
        assertEquals(Arrays.asList(UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")),
                BluetoothDataParser.parseAdvertisement(record).getUuids());
    }
}
