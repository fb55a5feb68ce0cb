package com.alnovia.link.internal;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class HelloProtos {
    private HelloProtos() {}

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    public static final class Hello extends GeneratedMessageLite<Hello, Hello.Builder>
            implements HelloOrBuilder {
        private static final Hello DEFAULT_INSTANCE;
        public static final int WORD_FIELD_NUMBER = 1;
        private static volatile Parser<Hello> PARSER;
        private String word_ = "";

        private Hello() {}

        @Override
        public String getWord() {
            return word_;
        }

        @Override
        public ByteString getWordBytes() {
            return ByteString.copyFromUtf8(word_);
        }

        private void setWord(String value) {
            value.getClass();
            word_ = value;
        }

        private void clearWord() {
            word_ = getDefaultInstance().getWord();
        }

        private void setWordBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            word_ = value.toStringUtf8();
        }

        public static Hello getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Hello prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Hello parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Hello parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Hello parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Hello parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Hello parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Hello parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Hello parseFrom(InputStream in) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, in);
        }

        public static Hello parseFrom(InputStream in, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, in, extensionRegistry);
        }

        public static Hello parseDelimitedFrom(InputStream in) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, in);
        }

        public static Hello parseDelimitedFrom(InputStream in, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
        }

        public static Hello parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Hello parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<Hello> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Hello();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[] {"word_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Hello> parser = PARSER;
                    if (parser == null) {
                        synchronized (Hello.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<Hello>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        static {
            DEFAULT_INSTANCE = new Hello();
            registerDefaultInstance(Hello.class, DEFAULT_INSTANCE);
        }

        public static final class Builder
                extends GeneratedMessageLite.Builder<Hello, Builder> implements HelloOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getWord() {
                return instance.getWord();
            }

            @Override
            public ByteString getWordBytes() {
                return instance.getWordBytes();
            }

            public Builder setWord(String value) {
                this.copyOnWrite();
                instance.setWord(value);
                return this;
            }

            public Builder clearWord() {
                this.copyOnWrite();
                instance.clearWord();
                return this;
            }

            public Builder setWordBytes(ByteString value) {
                this.copyOnWrite();
                instance.setWordBytes(value);
                return this;
            }
        }
    }

    public interface HelloOrBuilder extends MessageLiteOrBuilder {
        String getWord();

        ByteString getWordBytes();

        @Override
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }
}
