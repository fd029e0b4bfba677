/*
 * Rebuilds device packets from notification fragments and acts on them. feed appends bytes until
 * the big-endian length at offset 2 is reached, then dispatchPacket switches on the type at offset
 * 4. It answers auth and init requests through FrameSender. For frame responses it parses a
 * FrameRequest from offset 8 and gathers frames until a last-frame marker arrives. Assembled data
 * go to FrameSender.notifyResult with code 1, with 400 on a checksum mismatch, or with 401 on a
 * parse failure. All state is static, so it serves one connection at a time.
 */
package com.b.a.a.b;

import com.b.a.a.c.BleConnector;
import com.b.a.a.c.ProtocolMessages;
import com.b.a.a.listener.SendListener;

import java.util.ArrayList;

/**
 * 包解析器
 * **/
public class PacketParser {
    public static boolean disconnectOnError = true;
    /**
     * Zero means the length of the current packet has not been read yet.
     */
    private static long expectedLength;
    private static ArrayList<byte[]> frameBuffer;
    private static byte[] buffer = new byte[0];

    public static void feed(byte[] data) {
        buffer = ByteUtils.concat(buffer, data);
        if (expectedLength == 0) {
            try{
                // With fewer than 4 bytes buffered this throws; the bytes stay buffered and the
                // read is retried on the next feed.
                expectedLength = ByteUtils.bytesToIntBE(buffer, 2, 2);
            } catch (Exception ex) {
                expectedLength = 0;
                return;
            }
        }
        // 当前包解析完成，重置缓存
        if (expectedLength == buffer.length) {
            // Example: with a length field of 20 and fragments of 12 and 8 bytes, the parser waits
            // after the first and dispatches after the second.
            dispatchPacket(buffer);
            buffer = new byte[0];
            expectedLength = 0;
            // 剩余数据超出当前包解析范围
        } else if (expectedLength < buffer.length) {
            // 数据格式错误，断连并重置包缓存
            if (disconnectOnError) {
                buffer = new byte[0];
                expectedLength = 0;
                BleDeviceConnector.reportError(304);
                BleConnector.gatt.disconnect();
            }
        }
    }

    private static void dispatchPacket(byte[] data) {
        data = ByteUtils.concat(new byte[0], data);
        int packetType = 0;
        try{
            packetType = ByteUtils.bytesToIntBE(data, 4, 2);
        } catch (Exception ex) {
            // packetType stays 0 after this, so no case below runs.
            FrameSender.notifyResult(401, data);;
        }
        switch (packetType) {
            case 10001:
                // 认证请求
                Logger.log("收到AuthRequest");
                FrameSender.sendHandshake();
                break;

            case 10003:
                // 初始化请求
                Logger.log("收到InitRequest");
                FrameSender.sendConfig(new SendListener() {
                    @Override
                    public void onInitComplete() {
                        // Code 1 travels through the error channel, which also cancels
                        // BleDeviceConnector's connect timeout.
                        BleDeviceConnector.reportError(1);
                        FrameSender.sendListener = null;
                    }
                });
                break;

            case 10002:
                // 帧数据回应
                try {
                    // The first 8 bytes are the packet header; a shorter packet makes the size
                    // negative and lands in the catch with 401.
                    byte[] payload = new byte[data.length - 8];
                    System.arraycopy(data, 8, payload, 0, data.length - 8);
                    ProtocolMessages.FrameRequest frameRequest = ProtocolMessages.FrameRequest.parseFrom(payload);
                    assembleFrames(frameRequest.getToSendData().toByteArray());
                } catch (Exception ex) {
                    FrameSender.notifyResult(401, data);;
                }
                break;
        }
    }

    private static void assembleFrames(byte[] frameData) {
        try{
            if (frameBuffer == null) {
                frameBuffer = new ArrayList<>();
            }
            frameBuffer.add(frameData);
            // The byte at index 2 of each frame marks the end: 0 or 0x80 triggers assembly.
            int na = ByteUtils.bytesToIntLE(frameData, 2, 1);
            // 最后一帧到达后校验并拼接全部帧
            if (na == 0 || na == 0x80) {
                byte[] assembledData = new byte[0];
                boolean crcValid = true;
                for (int i = 0;i < frameBuffer.size(); i++){
                    byte[] frame = frameBuffer.get(i);
                    int crcGenerated = 0;
                    // The checksum is the XOR of every byte between the first and the last,
                    // compared with the last byte.
                    for (int j = 1;j < frame.length - 1; j++) {
                        crcGenerated ^= frame[j];
                    }
                    if (crcGenerated != frame[frame.length - 1]){
                        crcValid = false;
                    }
                    // The payload is the frame without its first 4 bytes and its checksum byte; a
                    // frame shorter than 5 bytes throws and is reported as 401.
                    byte[] realdata =  new byte[frame.length - 5];
                    System.arraycopy(frame, 4, realdata, 0, frame.length - 5);
                    assembledData = ByteUtils.concat(assembledData, realdata);
                }
                if (!crcValid) {
                    // Data are still delivered on a checksum mismatch, but with code 400.
                    FrameSender.notifyResult(400, assembledData);
                } else {
                    FrameSender.notifyResult(1, assembledData);
                }
                frameBuffer = null;
            }
        } catch (Exception ex) {
            frameBuffer = null;
            FrameSender.notifyResult(401, frameData);;
        }
    }
}
