/*
 * Builds and parses the protobuf messages exchanged with the reader box without generated classes.
 * Each typed builder's setter passes a field number and value to Builder.put, which encodes the
 * field at once into that builder's own buffer. Fields therefore appear on the wire in call order,
 * and build() just wraps the bytes written so far. A nested message is passed as its builder and
 * embedded as the bytes it holds at that moment, so its fields must be set before it is handed to
 * the parent. FrameRequest.parseFrom reads back only the data field of a frame and skips every
 * other field.
 */
package com.b.a.a.c;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * The messages that FrameSender and PacketParser exchange with the reader box, in protobuf's wire
 * format, written by hand with only the members they use. Field numbers: StatusResult {1 code,
 * 2 message}, HandshakeRequest {1 status, 2 token}, ConfigRequest {1 status, 2..4 option1..3},
 * FrameRequest {1 header, 2 data, 3 type}; FrameHeader has no fields.
 */
public final class ProtocolMessages {

    /**
     * Holds only static nested types and is never instantiated.
     */
    private ProtocolMessages() {
    }

    /** A built message: its bytes. */
    public static class Message {
        /**
         * A ByteString cannot change, so a built message is fixed; toByteArray returns a fresh
         * copy on each call.
         */
        private final ByteString bytes;

        Message(ByteString bytes) {
            this.bytes = bytes;
        }

        public byte[] toByteArray() {
            return bytes.toByteArray();
        }
    }

    /** Writes each field as it is set. */
    public static class Builder {
        /**
         * Each builder owns its buffer: the coded stream writes into out, and bytes() reads out
         * back.
         */
        private final ByteString.Output out = ByteString.newOutput();
        private final CodedOutputStream coded = CodedOutputStream.newInstance(out);

        /**
         * The value's runtime type chooses the wire encoding: Integer as a varint, String as UTF-8
         * length-delimited, ByteString and nested builders as length-delimited bytes. Any other
         * type reaches the cast to Builder and fails with ClassCastException. For example, put(1,
         * 5) writes the tag byte 0x08 (field 1 shifted left by 3, wire type 0) and then 0x05. A
         * negative int32 takes ten bytes. Setting a field twice writes it twice.
         */
        void put(int field, Object value) {
            try {
                if (value instanceof Integer) {
                    coded.writeInt32(field, (Integer) value);
                } else if (value instanceof String) {
                    coded.writeString(field, (String) value);
                } else if (value instanceof ByteString) {
                    coded.writeBytes(field, (ByteString) value);
                } else {
                    // Embeds a snapshot of the nested builder's current bytes; fields set on it
                    // afterwards do not appear here.
                    coded.writeBytes(field, ((Builder) value).bytes());
                }
                // Flushing after every field keeps out complete, so bytes() and build() may be
                // called at any point; without it, bytes would stay in the coded stream's internal
                // buffer.
                coded.flush();
            } catch (IOException e) {
                // Rethrown unchecked so callers of the setters need not handle a checked
                // exception.
                throw new IllegalStateException(e);
            }
        }

        ByteString bytes() {
            return out.toByteString();
        }

        public Message build() {
            return new Message(bytes());
        }
    }

    public static final class StatusResult {
        public static StatusResultBuilder newBuilder() {
            return new StatusResultBuilder();
        }

        public static final class StatusResultBuilder extends Builder {
            public void setCode(int code) {
                put(1, code);
            }

            public void setMessage(String message) {
                put(2, message);
            }
        }
    }

    public static final class HandshakeRequest {
        public static HandshakeRequestBuilder newBuilder() {
            return new HandshakeRequestBuilder();
        }

        public static final class HandshakeRequestBuilder extends Builder {
            public void setStatus(StatusResult.StatusResultBuilder status) {
                put(1, status);
            }

            public void setToken(ByteString token) {
                put(2, token);
            }
        }
    }

    public static final class ConfigRequest {
        public static ConfigRequestBuilder newBuilder() {
            return new ConfigRequestBuilder();
        }

        public static final class ConfigRequestBuilder extends Builder {
            public void setStatus(StatusResult.StatusResultBuilder status) {
                put(1, status);
            }

            public void setOption1(int option) {
                put(2, option);
            }

            public void setOption2(int option) {
                put(3, option);
            }

            public void setOption3(int option) {
                put(4, option);
            }
        }
    }

    public static final class FrameHeader {
        public static FrameHeaderBuilder newBuilder() {
            return new FrameHeaderBuilder();
        }

        public static final class FrameHeaderBuilder extends Builder {
        }
    }

    public enum FrameType {
        DATA;

        public static FrameType forNumber(int number) {
            return number == 0 ? DATA : null;
        }
    }

    /** One frame of a command or of its answer; data holds the frame bytes. */
    public static final class FrameRequest {
        /**
         * Stays empty when a parsed frame carries no field 2.
         */
        private ByteString data = ByteString.EMPTY;

        public static FrameRequestBuilder newBuilder() {
            return new FrameRequestBuilder();
        }

        public static FrameRequest parseFrom(byte[] bytes) throws IOException {
            FrameRequest request = new FrameRequest();
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            // readTag returns 0 at the end of input, which ends the loop.
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // Tag 18 is field 2 with wire type 2 (length-delimited); if it appears more than
                // once, the last value wins. Any other field, such as header 1 or type 3, is
                // skipped according to its wire type.
                if (tag == (2 << 3 | 2)) {
                    request.data = in.readBytes();
                } else {
                    in.skipField(tag);
                }
            }
            return request;
        }

        public ByteString getToSendData() {
            return data;
        }

        public static final class FrameRequestBuilder extends Builder {
            /**
             * An empty header builder is encoded as field 1 with length zero, the two bytes 0x0A
             * 0x00.
             */
            public void setHeader(FrameHeader.FrameHeaderBuilder header) {
                put(1, header);
            }

            public void setData(ByteString data) {
                put(2, data);
            }

            public void setType(FrameType type) {
                // Sends the enum's ordinal as its number, so DATA goes out as 0, matching
                // forNumber; a constant added before DATA would change what is sent.
                put(3, type.ordinal());
            }
        }
    }
}
