/*
 * Models APDU byte strings and sends them over an Android IsoDep tag. ApduResponse holds a reply
 * and reads its trailing two-byte status word. IsoDepChannel builds select commands, sends raw
 * commands and turns each failure it catches into ERROR_RESPONSE, so callers always get a response
 * of at least two bytes.
 */
package com.prisavo.prisavo.nfc.apdu;

import android.nfc.tech.IsoDep;
import android.util.Log;

import com.prisavo.prisavo.nfc.HexUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ApduData
{
    public static final byte[] DEFAULT_DATA = new byte[] { 0 };

    protected byte[] data;

    protected ApduData(byte[] data)
    {
        // A null array becomes DEFAULT_DATA, a single zero byte, so toString never sees null.
        this.data = data == null ? DEFAULT_DATA : data;
    }


    @Override
    public String toString()
    {
        return HexUtils.toHexRange(data, 0, data.length);
    }

    public static final class ApduResponse extends ApduData
    {
        public static final byte[] EMPTY = new byte[] {};
        public static final byte[] ERROR_RESPONSE = new byte[] { 0x6F, 0x00 };

        public ApduResponse(byte[] responseBytes)
        {
            super(responseBytes);

            // Fewer than two bytes, including null, cannot hold a status word, so ERROR_RESPONSE
            // replaces them.
            if (responseBytes == null || responseBytes.length < 2) {
                this.data = ERROR_RESPONSE;
            }
            System.err.println("recv: " + HexUtils.toHexString(responseBytes));
        }

        public short getStatusWord()
        {
            // Built big-endian from the last two bytes: a reply ending 90 00 gives 0x9000, which
            // is -28672 as a short, the value isSuccess checks.
            return (short)(0xFF00 & this.data[(-2 + this.data.length)] << 8 | 0xFF & this.data[(-1 + this.data.length)]);
        }

        public boolean isSuccess()
        {
            return hasStatus((short)-28672);
        }

        public boolean isWarning() { return (hasStatus((short)25219)) || (hasStatus((short)-27901)); }

        public boolean hasStatus(short status)
        {
            return (this.data != null) && (this.data.length >= 2) && (getStatusWord() == status);
        }

        /**
         * Returns the stored array itself, status word included, so callers that slice its hex
         * must count those last two bytes.
         */
        public byte[] getData() {
            return this.data;
        }
    }

    /**
     * Wraps an NFC tag as an ISO 7816 Application ID (AID) communication
     * channel.
     */
    public static final class IsoDepChannel
    {
        private final IsoDep isoDep;

        public IsoDepChannel(IsoDep isoDep)
        {
            this.isoDep = isoDep;
        }

        public ApduData.ApduResponse transmit(byte [] command) {
            return new ApduData.ApduResponse(transceiveRaw(command));
        }

        /**
         * Builds class 00, instruction A4 (-92), P1 04, P2 00, a length byte, the name and a
         * trailing 00, which is 6 + name.length bytes; a 7-byte name gives 13.
         */
        public ApduData.ApduResponse selectFile(byte... name)
        {
            ByteBuffer buffer = ByteBuffer.allocate(6 + name.length);
            buffer.put((byte)0).put((byte)-92).put((byte)4).put((byte)0).put((byte)name.length).put(name).put((byte)0);

            return new ApduData.ApduResponse(transceiveRaw(buffer.array()));

        }
        /**
         * Sends the same command bytes as selectFile.
         */
        public ApduData.ApduResponse selectApplet(byte... name)
        {
            ByteBuffer buffer = ByteBuffer.allocate(6 + name.length);
            buffer.put((byte)0).put((byte)-92).put((byte)4).put((byte)0).put((byte)name.length).put(name).put((byte)0);

            return new ApduData.ApduResponse(transceiveRaw(buffer.array()));

        }

        /**
         * Only IOException is caught, and it yields false.
         */
        public boolean connect()
        {
            try {
                this.isoDep.connect();
                return true;
            } catch (IOException e) {
            }
            return false;
        }

        /**
         * Closing is skipped when the tag is not connected, and that still counts as success.
         */
        public boolean disconnect()
        {
            try {
                if (this.isoDep.isConnected()) {
                    this.isoDep.close();
                }
                return true;
            } catch (IOException e) {
            }
            return false;
        }

        /**
         * A missing tag, a closed connection, an IOException or a NullPointerException during
         * transceive each give ERROR_RESPONSE instead of throwing.
         */
        public byte[] transceiveRaw(byte[] command)
        {
            byte[] response;
            if (this.isoDep == null) {
                Log.e("NFCTAG", "Nfctag is null");
                response = ApduData.ApduResponse.ERROR_RESPONSE;
            } else if (!this.isoDep.isConnected()) {
                Log.e("NFCTAG", "nfcTag is disconnected");
                response = ApduData.ApduResponse.ERROR_RESPONSE;
            } else {
                try {
                    response = this.isoDep.transceive(command);
                } catch (IOException e) {
                    Log.e("NFCTAG", "Catch IOException");
                    response = ApduData.ApduResponse.ERROR_RESPONSE;
                } catch (NullPointerException e) {
                    Log.e("NFCTAG", "Catch NullPointerException");
                    response = ApduData.ApduResponse.ERROR_RESPONSE;
                }

            }

            return response;
        }
    }


}
