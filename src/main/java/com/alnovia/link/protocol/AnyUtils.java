package com.alnovia.link.protocol;

import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;

/**
 * Packs a payload into the Any of a Pdu: a protobuf message as its bytes, a Serializable object in
 * Java serialization. The type url names the class, so the receiver knows how to read the value.
 */
public final class AnyUtils {
    public static final String TYPE_URL_PREFIX = "type.googleapis.com/";
    public static final String SERIALIZABLE_URL_PREFIX = "java-serializable/";

    private AnyUtils() {}

    public static Any pack(MessageLite message) {
        return Any.newBuilder()
                .setTypeUrl(TYPE_URL_PREFIX + message.getClass().getName())
                .setValue(message.toByteString())
                .build();
    }

    public static Any pack(Serializable payload) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(payload);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Any.newBuilder()
                .setTypeUrl(SERIALIZABLE_URL_PREFIX + payload.getClass().getName())
                .setValue(ByteString.copyFrom(bytes.toByteArray()))
                .build();
    }
}
