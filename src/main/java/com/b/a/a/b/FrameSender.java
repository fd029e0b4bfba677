/*
 * Packs messages for a Bluetooth LE device into packets and writes them 20 bytes at a time. The
 * handshake and config methods each wrap one protobuf message with wrapPacket. The two command
 * methods append encoded parameters to a hex command string and split it into chunks. Each chunk
 * becomes a checksummed frame inside a FrameRequest, which is wrapped as type 30001. queueFrames
 * cuts the packets into 20-byte pieces, and writeNextFrame writes one piece per call, so later
 * pieces go out only when it is called again. All state is static and shared, so a new send
 * replaces the pieces, callback and timeout of the previous one; results reach the caller through
 * notifyResult.
 */
package com.b.a.a.b;

import android.os.Handler;

import com.b.a.a.listener.ResultCallback;
import com.b.a.a.listener.SendListener;
import com.b.a.a.c.BleConnector;
import com.b.a.a.c.ProtocolMessages.ConfigRequest;
import com.b.a.a.c.ProtocolMessages.ConfigRequest.ConfigRequestBuilder;
import com.b.a.a.c.ProtocolMessages.FrameHeader;
import com.b.a.a.c.ProtocolMessages.FrameHeader.FrameHeaderBuilder;
import com.b.a.a.c.ProtocolMessages.FrameRequest;
import com.b.a.a.c.ProtocolMessages.FrameRequest.FrameRequestBuilder;
import com.b.a.a.c.ProtocolMessages.FrameType;
import com.b.a.a.c.ProtocolMessages.HandshakeRequest;
import com.b.a.a.c.ProtocolMessages.HandshakeRequest.HandshakeRequestBuilder;
import com.b.a.a.c.ProtocolMessages.StatusResult;
import com.b.a.a.c.ProtocolMessages.StatusResult.StatusResultBuilder;
import com.google.protobuf.ByteString;

import java.util.ArrayList;

public class FrameSender {

    /**
     * Largest payload per frame, in bytes; the hex command is cut every chunkSize * 2 = 184
     * characters.
     */
    public static int chunkSize = 92;

    /**
     * One-byte frame counter written after 0x33; it runs 1..15 and advances once per frame built
     * by the command methods.
     */
    private static int frameSequence = 1;

    /**
     * 20-byte pieces still to be written; each queueFrames call replaces it, and it is reset to
     * empty after the last piece goes out.
     */
    public static ArrayList<byte[]> pendingFrames;

    /**
     * Index in pendingFrames of the next piece to write.
     */
    private static int sendIndex;
    /**
     * Retries left for a failed write; set back to 3 after any successful write.
     */
    private static int retryCount = 3;

    /**
     * Receives notifyResult; each command call replaces it.
     */
    public static ResultCallback resultCallback;
    /**
     * Holds the pending 60-second timeout, which the next command or notifyResult cancels.
     */
    private static Handler timeoutHandler;
    private static Runnable timeoutTask;

    /**
     * Set by sendConfig and called once, then cleared, when the last queued piece has been
     * written.
     */
    public static SendListener sendListener;

    /**
     * Sequence written into the wrapPacket header; only the handshake and config methods advance
     * it, and wrapPacket folds 16 back to 1.
     */
    private static int packetSequence = 1;

    /**
     * 发送握手请求
     */
    public static void sendHandshake() {
        HandshakeRequestBuilder builder = HandshakeRequest.newBuilder();
        StatusResultBuilder statusBuilder = StatusResult.newBuilder();
        statusBuilder.setCode(0);
        statusBuilder.setMessage("OK");
        builder.setToken(ByteString.copyFrom("123124".getBytes()));
        builder.setStatus(statusBuilder);
        byte[] dataBytes = builder.build().toByteArray();
        // Type 20001 (0x4E21) with the current packetSequence; the first write has already started
        // when packetSequence is advanced below.
        byte[] packet = wrapPacket(dataBytes, 20001);
        ArrayList<byte[]> frames = new ArrayList<>();
        frames.add(packet);
        queueFrames(frames);
        packetSequence++;
    }

    /**
     * 发送配置信息
     */
    public static void sendConfig(SendListener listener) {
        // Stored so that writeNextFrame can call onInitComplete once this packet's last piece has
        // been written.
        sendListener = listener;
        ConfigRequestBuilder builder = ConfigRequest.newBuilder();
        StatusResultBuilder statusBuilder = StatusResult.newBuilder();
        statusBuilder.setCode(0);
        statusBuilder.setMessage("OK");
        builder.setOption1(0);
        builder.setOption2(0);
        builder.setOption3(0);
        builder.setStatus(statusBuilder);
        byte[] dataBytes = builder.build().toByteArray();
        // Config packets use type 20003 (0x4E23).
        byte[] packet = wrapPacket(dataBytes, 20003);
        ArrayList<byte[]> frames = new ArrayList<>();
        frames.add(packet);
        queueFrames(frames);
        packetSequence++;
    }

    /**
     * 发送带单个参数的指令
     */
    public static void sendCommand(String command, String params, ResultCallback callback) {
        // The callback is replaced first, so even a failure while encoding reports 401 to this
        // caller.
        resultCallback = callback;
        try {
            // The single parameter is encoded by encodeParams, then appended after "00" and a
            // 2-byte count of the encoded bytes; an odd-length parameter makes encodeParams return
            // null, and the length call throws, giving 401.
            if (command.equals("A3")
                    || command.equals("A4")
                    || command.equals("A8")) {
                ArrayList<String> paramArr = new ArrayList<>();
                paramArr.add(params);
                String paramCode = encodeParams(paramArr);
                command += "00"
                        + ByteUtils.bytesToHex(ByteUtils.intToBytesBE(paramCode.length() / 2, 2))
                        + paramCode;
            } else if (command.equals("A5")) {
                // A5 gets a 1-byte and A6 a 2-byte byte count followed by the raw params; any
                // other command is sent without params.
                command += ByteUtils.bytesToHex(ByteUtils.intToBytesBE(params.length() / 2, 1))
                        + params;
            } else if (command.equals("A6")) {
                command += ByteUtils.bytesToHex(ByteUtils.intToBytesBE(params.length() / 2, 2))
                        + params;
            }
            ArrayList<String> commandRows = new ArrayList<>();
            // Whole chunks come first and the remainder last: a 400-character command gives 2
            // chunks of 184 characters plus one of 32 (16 bytes).
            int commandCount = command.length() / (chunkSize * 2);
            int lastLength = command.length() % (chunkSize * 2);
            for (int i = 0; i < commandCount; i++) {
                commandRows.add(command.substring(chunkSize * 2 * i, chunkSize * 2 * (i + 1)));
            }
            if (lastLength > 0) {
                commandRows.add(command.substring(command.length() - lastLength));
            }
            ArrayList<byte[]> frames = new ArrayList<>();
            for (int i = 0; i < commandRows.size(); i++) {
                // 首帧最高位置 1，其余帧为剩余帧数
                int frame = commandRows.size() - i - 1;
                // With 3 chunks the frame bytes are 0x82, 0x01, 0x00; this byte holds at most 127
                // further frames.
                if (i == 0) {
                    frame = 128 + commandRows.size() - 1;
                }
                String framesHex = ByteUtils.bytesToHex(ByteUtils.intToBytesBE(frame, 1));
                String frameLength = ByteUtils.bytesToHex(
                        ByteUtils.intToBytesBE(commandRows.get(i).length() / 2, 1));
                // Frame layout: 0x33, sequence, frame byte, payload length, payload; command is
                // reused because commandRows already holds the text.
                command = "33"
                        + ByteUtils.bytesToHex(ByteUtils.intToBytesBE(frameSequence, 1))
                        + framesHex
                        + frameLength
                        + commandRows.get(i);
                byte[] buffer = ByteUtils.hexToBytes(command);
                // BCC 校验：从第二个字节起逐字节异或
                int reurn = 0;
                // The XOR covers sequence, frame byte, length and payload but not the leading
                // 0x33, and is appended as the frame's last byte.
                for (int j = 1; j < buffer.length; j++) {
                    reurn ^= buffer[j];
                }
                byte[] codeBuffer = ByteUtils.hexToBytes(
                        command + ByteUtils.bytesToHex(ByteUtils.intToBytesBE(reurn, 1)));
                FrameRequestBuilder fBuilder = FrameRequest.newBuilder();
                FrameHeaderBuilder hBuilder = FrameHeader.newBuilder();
                ByteString data = ByteString.copyFrom(codeBuffer);
                fBuilder.setHeader(hBuilder);
                fBuilder.setData(data);
                // The frame bytes travel in the data field of a type-0 FrameRequest with an empty
                // header; packetSequence is not advanced here, so all frames of a command share
                // it.
                fBuilder.setType(FrameType.forNumber(0));
                byte[] fDataBytes = wrapPacket(fBuilder.build().toByteArray(), 30001);
                frames.add(fDataBytes);
                frameSequence++;
                // Wraps after 15, so the 16th frame uses 1 again.
                if (frameSequence > 15) {
                    frameSequence = 1;
                }
            }
            // The earlier timeout is cancelled so that only one is pending; new Handler() binds to
            // the calling thread's Looper and throws on a thread without one, which ends up as
            // 401.
            if (timeoutHandler != null && timeoutTask != null) {
                timeoutHandler.removeCallbacks(timeoutTask);
            }
            timeoutHandler = new Handler();
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    notifyResult(402, null);
                }
            };
            // Unless notifyResult runs first, the callback gets 402 after 60 seconds.
            timeoutHandler.postDelayed(timeoutTask, 60000);
            queueFrames(frames);
        } catch (Exception e) {
            // Any exception while encoding, arming the timeout or starting the first write is
            // reported as 401.
            notifyResult(401, null);
        }
    }

    /**
     * 发送有参数指令
     */
    public static void sendCommandWithParams(String command, ArrayList<String> params,
                                             ResultCallback callback) {
        // Same flow as sendCommand, except that the whole parameter list is encoded in one block.
        resultCallback = callback;
        try {
            // With an empty list the command is sent bare; a null from encodeParams throws and
            // becomes 401.
            if (params.size() > 0) {
                String parameter = encodeParams(params);
                command += "00"
                        + ByteUtils.bytesToHex(ByteUtils.intToBytesBE(parameter.length() / 2, 2))
                        + parameter;
            }
            ArrayList<String> commandRows = new ArrayList<>();
            int commandCount = command.length() / (chunkSize * 2);
            int lastLength = command.length() % (chunkSize * 2);
            for (int i = 0; i < commandCount; i++) {
                commandRows.add(command.substring(chunkSize * 2 * i, chunkSize * 2 * (i + 1)));
            }
            if (lastLength > 0) {
                commandRows.add(command.substring(command.length() - lastLength));
            }
            ArrayList<byte[]> frames = new ArrayList<>();
            for (int i = 0; i < commandRows.size(); i++) {
                // 首帧最高位置 1，其余帧为剩余帧数
                int frame = commandRows.size() - i - 1;
                // First frame carries 128 plus the number of frames after it; the rest count down
                // to 0.
                if (i == 0) {
                    frame = 128 + commandRows.size() - 1;
                }
                String framesHex = ByteUtils.bytesToHex(ByteUtils.intToBytesBE(frame, 1));
                String frameLength = ByteUtils.bytesToHex(ByteUtils.intToBytesBE(commandRows.get(i).length() / 2, 1));
                command = "33"
                        + ByteUtils.bytesToHex(ByteUtils.intToBytesBE(frameSequence, 1))
                        + framesHex
                        + frameLength
                        + commandRows.get(i);
                byte[] buffer = ByteUtils.hexToBytes(command);
                // BCC 校验：从第二个字节起逐字节异或
                int reurn = 0;
                // Same checksum as sendCommand: XOR from the sequence byte to the end of the
                // payload.
                for (int j = 1; j < buffer.length; j++) {
                    reurn ^= buffer[j];
                }
                byte[] codeBuffer = ByteUtils.hexToBytes(
                        command + ByteUtils.bytesToHex(ByteUtils.intToBytesBE(reurn, 1)));
                FrameRequestBuilder fBuilder = FrameRequest.newBuilder();
                FrameHeaderBuilder hBuilder = FrameHeader.newBuilder();
                ByteString data = ByteString.copyFrom(codeBuffer);
                fBuilder.setHeader(hBuilder);
                fBuilder.setData(data);
                fBuilder.setType(FrameType.forNumber(0));
                byte[] fDataBytes = wrapPacket(fBuilder.build().toByteArray(), 30001);
                frames.add(fDataBytes);
                frameSequence++;
                if (frameSequence > 15) {
                    frameSequence = 1;
                }
            }
            // Replaces any timeout still pending from an earlier command.
            if (timeoutHandler != null && timeoutTask != null) {
                timeoutHandler.removeCallbacks(timeoutTask);
            }
            timeoutHandler = new Handler();
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    notifyResult(402, null);
                }
            };
            timeoutHandler.postDelayed(timeoutTask, 60000);
            queueFrames(frames);
        } catch (Exception e) {
            notifyResult(401, null);
        }
    }

    /**
     * 编码参数
     */
    public static String encodeParams(ArrayList<String> params) {
        // Each parameter becomes index (from 1), byte length, bytes; any odd-length hex string
        // returns null.
        String paramsHex = "";
        try {
            for (int i = 0; i < params.size(); i++) {
                String param = params.get(i);
                if (param.length() % 2 != 0) {
                    return null;
                }
                // For ["0A0B", "FF"] this builds 01 02 0A0B 02 01 FF, 7 bytes.
                paramsHex += ByteUtils.bytesToHex(ByteUtils.intToBytesBE(i + 1, 1)) +
                        ByteUtils.bytesToHex(ByteUtils.intToBytesBE(param.length() / 2, 1)) +
                        param;
            }
            if (paramsHex.length()%2 != 0) {
                return null;
            }
            // Counted in bytes, not hex characters.
            int totalLength = paramsHex.length()/2;
            // Width grows until the value survives a round trip, i.e. the fewest bytes that hold
            // it: 300 fails at one byte and gives 01 2C at two.
            int j = 1;
            byte[] lengthBytes = ByteUtils.intToBytesBE(totalLength, j);
            String totalHex = ByteUtils.bytesToHex(lengthBytes);
            // 增加字节数，直到能完整表示总长度
            while (ByteUtils.bytesToIntBE(lengthBytes, 0, lengthBytes.length) != totalLength) {
                j++;
                lengthBytes = ByteUtils.intToBytesBE(totalLength, j);
                totalHex = ByteUtils.bytesToHex(lengthBytes);
            }
            // From 128 up a prefix byte 0x80 + byte count comes before the length bytes, so 300
            // becomes 82 01 2C.
            if (totalLength >= 128) {
                totalHex = ByteUtils.bytesToHex(
                        ByteUtils.intToBytesBE(128 + lengthBytes.length, 1))
                        + totalHex;
            }
            // For the 7-byte example the result is 80 07 01 02 0A 0B 02 01 FF; below 128 the
            // length is a single byte.
            paramsHex = "80" + totalHex + paramsHex;
            return paramsHex;
        } catch (Exception e) {
            // Null from here makes the command methods report 401.
            return null;
        }
    }

    /**
     * 将数据加入发送数据队列中
     */
    private static void queueFrames(ArrayList<byte[]> frames) {
        // A fresh list drops any pieces left unsent from the previous send.
        pendingFrames = new ArrayList<>();
        for (int i = 0; i < frames.size(); i++) {
            byte[] frame = frames.get(i);
            Logger.log("数据帧:" + ByteUtils.bytesToHex(frame));
            // 按每包 20 字节拆分
            int frameCount = frame.length / 20;
            int lastLength = frame.length % 20;
            for (int j = 0; j < frameCount; j++) {
                byte[] buffer = new byte[20];
                System.arraycopy(frame, j * 20, buffer, 0, 20);
                pendingFrames.add(buffer);
            }
            if (lastLength > 0) {
                byte[] buffer = new byte[lastLength];
                System.arraycopy(frame, frame.length - lastLength, buffer, 0, lastLength);
                pendingFrames.add(buffer);
            }
        }
        // Starts from the first piece and writes it at once.
        sendIndex = 0;
        writeNextFrame();
    }

    public static void writeNextFrame() {
        // Calling this after the last piece has gone does nothing, because the list has been reset
        // to empty.
        if (pendingFrames.size() == 0) {
            return;
        }
        byte[] nextFrame = pendingFrames.get(sendIndex);
        // Expects BleDeviceConnector.writeCharacteristic and BleConnector.gatt to be set by an
        // earlier connection.
        BleDeviceConnector.writeCharacteristic.setValue(nextFrame);
        boolean result = BleConnector.gatt.writeCharacteristic(BleDeviceConnector.writeCharacteristic);
        // A true result means the write was accepted for sending; only then does the index
        // advance.
        if (result) {
            Logger.log("成功发送:" + ByteUtils.bytesToHex(nextFrame));
            sendIndex++;
            retryCount = 3;
            // The listener is cleared before it is called, so it fires once and may start a new
            // send.
            if (sendIndex >= pendingFrames.size()) {
                sendIndex = 0;
                pendingFrames = new ArrayList<>();
                if (sendListener != null) {
                    SendListener listener = sendListener;
                    sendListener = null;
                    listener.onInitComplete();
                }
            }
        } else {
            // The same piece is retried after 500 ms on a Handler for the current thread, at most
            // three times in a row; after that nothing more is written, and only the command
            // timeout reports.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (retryCount > 0) {
                        retryCount--;
                        FrameSender.writeNextFrame();
                    }
                }
            }, 500);
        }
    }

    /**
     * 对数据进行协议封装
     *
     * @param data 数据体
     * @param type 类型
     **/
    private static byte[] wrapPacket(byte[] data, int type) {
        // Folding at use means a packetSequence of 16 is sent as 1.
        if (packetSequence > 15) {
            packetSequence = 1;
        }
        try {
            // Header is 8 bytes: marker FE01, total length including the header, type, sequence; a
            // 10-byte body gets length 18.
            int packetLength = 8 + data.length;
            byte[] marker = ByteUtils.intToBytesBE(0xFE01, 2);
            byte[] length = ByteUtils.intToBytesBE(packetLength, 2);
            byte[] typeBytes = ByteUtils.intToBytesBE(type, 2);
            byte[] sequence = ByteUtils.intToBytesBE(packetSequence, 2);
            byte[] header = ByteUtils.concat(marker, length);
            header = ByteUtils.concat(header, typeBytes);
            header = ByteUtils.concat(header, sequence);
            return ByteUtils.concat(header, data);
        } catch (Exception e) {
            // On failure the body is returned without a header.
            return data;
        }
    }

    /**
     * 返回指令执行结果
     */
    public static void notifyResult(int code, byte[] data) {
        // resultCallback is not cleared here; BleConnector's wrapper clears it, so a later timeout
        // reaches no one.
        try {
            if (resultCallback != null) {
                resultCallback.onResult(code, data);
            }
            // Cancelling here stops the 402 timeout once a real result has arrived.
            if (timeoutHandler != null && timeoutTask != null) {
                timeoutHandler.removeCallbacks(timeoutTask);
            }
        } catch (Exception e) {

        }
    }
}
