package com.alnovia.link.internal;

public final class PduProtos {
  private PduProtos() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf type {@code Pdu}
   */
  public  static final class Pdu extends
      com.google.protobuf.GeneratedMessageLite<
          Pdu, Pdu.Builder> implements
      // @@protoc_insertion_point(message_implements:Pdu)
      PduOrBuilder {
    private Pdu() {
      scheme_ = "";
      nodeId_ = "";
      path_ = "";
      query_ = com.google.protobuf.MapFieldLite.emptyMapField();
      fragment_ = "";
    }
    private int bitField0_;
    public static final int SCHEME_FIELD_NUMBER = 1;
    private java.lang.String scheme_;
    /**
     * <code>string scheme = 1;</code>
     * @return The scheme.
     */
    @java.lang.Override
    public java.lang.String getScheme() {
      return scheme_;
    }
    /**
     * <code>string scheme = 1;</code>
     * @return The bytes for scheme.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSchemeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(scheme_);
    }
    /**
     * <code>string scheme = 1;</code>
     * @param value The scheme to set.
     */
    private void setScheme(
        java.lang.String value) {
      value.getClass();
  
      scheme_ = value;
    }
    /**
     * <code>string scheme = 1;</code>
     */
    private void clearScheme() {
      
      scheme_ = getDefaultInstance().getScheme();
    }
    /**
     * <code>string scheme = 1;</code>
     * @param value The bytes for scheme to set.
     */
    private void setSchemeBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      scheme_ = value.toStringUtf8();
      
    }

    public static final int NODEID_FIELD_NUMBER = 2;
    private java.lang.String nodeId_;
    /**
     * <code>string nodeId = 2;</code>
     * @return The nodeId.
     */
    @java.lang.Override
    public java.lang.String getNodeId() {
      return nodeId_;
    }
    /**
     * <code>string nodeId = 2;</code>
     * @return The bytes for nodeId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNodeIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(nodeId_);
    }
    /**
     * <code>string nodeId = 2;</code>
     * @param value The nodeId to set.
     */
    private void setNodeId(
        java.lang.String value) {
      value.getClass();
  
      nodeId_ = value;
    }
    /**
     * <code>string nodeId = 2;</code>
     */
    private void clearNodeId() {
      
      nodeId_ = getDefaultInstance().getNodeId();
    }
    /**
     * <code>string nodeId = 2;</code>
     * @param value The bytes for nodeId to set.
     */
    private void setNodeIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      nodeId_ = value.toStringUtf8();
      
    }

    public static final int PATH_FIELD_NUMBER = 3;
    private java.lang.String path_;
    /**
     * <code>string path = 3;</code>
     * @return The path.
     */
    @java.lang.Override
    public java.lang.String getPath() {
      return path_;
    }
    /**
     * <code>string path = 3;</code>
     * @return The bytes for path.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPathBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(path_);
    }
    /**
     * <code>string path = 3;</code>
     * @param value The path to set.
     */
    private void setPath(
        java.lang.String value) {
      value.getClass();
  
      path_ = value;
    }
    /**
     * <code>string path = 3;</code>
     */
    private void clearPath() {
      
      path_ = getDefaultInstance().getPath();
    }
    /**
     * <code>string path = 3;</code>
     * @param value The bytes for path to set.
     */
    private void setPathBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      path_ = value.toStringUtf8();
      
    }

    public static final int QUERY_FIELD_NUMBER = 4;
    public static final class QueryDefaultEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          java.lang.String, java.lang.String> defaultEntry =
              com.google.protobuf.MapEntryLite
              .<java.lang.String, java.lang.String>newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "");

      private QueryDefaultEntryHolder() {}
    }
    @SuppressWarnings("serial")
    private com.google.protobuf.MapFieldLite<
        java.lang.String, java.lang.String> query_;
    private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
    internalGetQuery() {
      return query_;
    }
    private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
    internalGetMutableQuery() {
      if (!query_.isMutable()) {
        query_ = query_.mutableCopy();
      }
      return query_;
    }
    /**
     * <code>map&lt;string, string&gt; query = 4;</code>
     */
    @java.lang.Override

    public int getQueryCount() {
      return internalGetQuery().size();
    }
    /**
     * <code>map&lt;string, string&gt; query = 4;</code>
     */
    @java.lang.Override
    public boolean containsQuery(
        java.lang.String key) {
      key.getClass();
      return internalGetQuery().containsKey(key);
    }
    /**
     * Use {@link #getQueryMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getQuery() {
      return getQueryMap();
    }
    /**
     * <code>map&lt;string, string&gt; query = 4;</code>
     */
    @java.lang.Override

    public java.util.Map<java.lang.String, java.lang.String> getQueryMap() {
      return java.util.Collections.unmodifiableMap(
          internalGetQuery());
    }
    /**
     * <code>map&lt;string, string&gt; query = 4;</code>
     */
    @java.lang.Override

    public java.lang.String getQueryOrDefault(
        java.lang.String key,
        java.lang.String defaultValue) {
      key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          internalGetQuery();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; query = 4;</code>
     */
    @java.lang.Override

    public java.lang.String getQueryOrThrow(
        java.lang.String key) {
      key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          internalGetQuery();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
    private java.util.Map<java.lang.String, java.lang.String>
    getMutableQueryMap() {
      return internalGetMutableQuery();
    }

    public static final int FRAGMENT_FIELD_NUMBER = 5;
    private java.lang.String fragment_;
    /**
     * <code>string fragment = 5;</code>
     * @return The fragment.
     */
    @java.lang.Override
    public java.lang.String getFragment() {
      return fragment_;
    }
    /**
     * <code>string fragment = 5;</code>
     * @return The bytes for fragment.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFragmentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(fragment_);
    }
    /**
     * <code>string fragment = 5;</code>
     * @param value The fragment to set.
     */
    private void setFragment(
        java.lang.String value) {
      value.getClass();
  
      fragment_ = value;
    }
    /**
     * <code>string fragment = 5;</code>
     */
    private void clearFragment() {
      
      fragment_ = getDefaultInstance().getFragment();
    }
    /**
     * <code>string fragment = 5;</code>
     * @param value The bytes for fragment to set.
     */
    private void setFragmentBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      fragment_ = value.toStringUtf8();
      
    }

    public static final int DATA_FIELD_NUMBER = 6;
    private com.google.protobuf.Any data_;
    /**
     * <code>.google.protobuf.Any data = 6;</code>
     */
    @java.lang.Override
    public boolean hasData() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>.google.protobuf.Any data = 6;</code>
     */
    @java.lang.Override
    public com.google.protobuf.Any getData() {
      return data_ == null ? com.google.protobuf.Any.getDefaultInstance() : data_;
    }
    /**
     * <code>.google.protobuf.Any data = 6;</code>
     */
    private void setData(com.google.protobuf.Any value) {
      value.getClass();
  data_ = value;
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>.google.protobuf.Any data = 6;</code>
     */
    private void mergeData(com.google.protobuf.Any value) {
      value.getClass();
  if (data_ != null &&
          data_ != com.google.protobuf.Any.getDefaultInstance()) {
        data_ =
          com.google.protobuf.Any.newBuilder(data_).mergeFrom(value).buildPartial();
      } else {
        data_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>.google.protobuf.Any data = 6;</code>
     */
    private void clearData() {  data_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static Pdu parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Pdu parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Pdu parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Pdu parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Pdu parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Pdu parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Pdu parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Pdu parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Pdu parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Pdu parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Pdu parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Pdu parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Pdu prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code Pdu}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Pdu, Builder> implements
        // @@protoc_insertion_point(builder_implements:Pdu)
        PduOrBuilder {
      // Construct using com.alnovia.link.internal.PduProtos.Pdu.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string scheme = 1;</code>
       * @return The scheme.
       */
      @java.lang.Override
      public java.lang.String getScheme() {
        return instance.getScheme();
      }
      /**
       * <code>string scheme = 1;</code>
       * @return The bytes for scheme.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSchemeBytes() {
        return instance.getSchemeBytes();
      }
      /**
       * <code>string scheme = 1;</code>
       * @param value The scheme to set.
       * @return This builder for chaining.
       */
      public Builder setScheme(
          java.lang.String value) {
        copyOnWrite();
        instance.setScheme(value);
        return this;
      }
      /**
       * <code>string scheme = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearScheme() {
        copyOnWrite();
        instance.clearScheme();
        return this;
      }
      /**
       * <code>string scheme = 1;</code>
       * @param value The bytes for scheme to set.
       * @return This builder for chaining.
       */
      public Builder setSchemeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSchemeBytes(value);
        return this;
      }

      /**
       * <code>string nodeId = 2;</code>
       * @return The nodeId.
       */
      @java.lang.Override
      public java.lang.String getNodeId() {
        return instance.getNodeId();
      }
      /**
       * <code>string nodeId = 2;</code>
       * @return The bytes for nodeId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getNodeIdBytes() {
        return instance.getNodeIdBytes();
      }
      /**
       * <code>string nodeId = 2;</code>
       * @param value The nodeId to set.
       * @return This builder for chaining.
       */
      public Builder setNodeId(
          java.lang.String value) {
        copyOnWrite();
        instance.setNodeId(value);
        return this;
      }
      /**
       * <code>string nodeId = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearNodeId() {
        copyOnWrite();
        instance.clearNodeId();
        return this;
      }
      /**
       * <code>string nodeId = 2;</code>
       * @param value The bytes for nodeId to set.
       * @return This builder for chaining.
       */
      public Builder setNodeIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNodeIdBytes(value);
        return this;
      }

      /**
       * <code>string path = 3;</code>
       * @return The path.
       */
      @java.lang.Override
      public java.lang.String getPath() {
        return instance.getPath();
      }
      /**
       * <code>string path = 3;</code>
       * @return The bytes for path.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getPathBytes() {
        return instance.getPathBytes();
      }
      /**
       * <code>string path = 3;</code>
       * @param value The path to set.
       * @return This builder for chaining.
       */
      public Builder setPath(
          java.lang.String value) {
        copyOnWrite();
        instance.setPath(value);
        return this;
      }
      /**
       * <code>string path = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearPath() {
        copyOnWrite();
        instance.clearPath();
        return this;
      }
      /**
       * <code>string path = 3;</code>
       * @param value The bytes for path to set.
       * @return This builder for chaining.
       */
      public Builder setPathBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPathBytes(value);
        return this;
      }


      @java.lang.Override
      public int getQueryCount() {
        return instance.getQueryMap().size();
      }
      /**
       * <code>map&lt;string, string&gt; query = 4;</code>
       */
      @java.lang.Override
      public boolean containsQuery(
          java.lang.String key) {
        key.getClass();
        return instance.getQueryMap().containsKey(key);
      }
      /**
       * Use {@link #getQueryMap()} instead.
       */
      @java.lang.Override
      @java.lang.Deprecated
      public java.util.Map<java.lang.String, java.lang.String> getQuery() {
        return getQueryMap();
      }
      /**
       * <code>map&lt;string, string&gt; query = 4;</code>
       */
      @java.lang.Override
      public java.util.Map<java.lang.String, java.lang.String> getQueryMap() {
        return java.util.Collections.unmodifiableMap(
            instance.getQueryMap());
      }
      /**
       * <code>map&lt;string, string&gt; query = 4;</code>
       */
      @java.lang.Override

      public java.lang.String getQueryOrDefault(
          java.lang.String key,
          java.lang.String defaultValue) {
        key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
            instance.getQueryMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      /**
       * <code>map&lt;string, string&gt; query = 4;</code>
       */
      @java.lang.Override

      public java.lang.String getQueryOrThrow(
          java.lang.String key) {
        key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
            instance.getQueryMap();
        if (!map.containsKey(key)) {
          throw new java.lang.IllegalArgumentException();
        }
        return map.get(key);
      }

      public Builder clearQuery() {
        copyOnWrite();
        instance.getMutableQueryMap().clear();
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; query = 4;</code>
       */

      public Builder removeQuery(
          java.lang.String key) {
        key.getClass();
        copyOnWrite();
        instance.getMutableQueryMap().remove(key);
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; query = 4;</code>
       */
      public Builder putQuery(
          java.lang.String key,
          java.lang.String value) {
        key.getClass();
        value.getClass();
        copyOnWrite();
        instance.getMutableQueryMap()
            .put(key, value);
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; query = 4;</code>
       */

      public Builder putAllQuery(
          java.util.Map<java.lang.String, java.lang.String> values) {
        copyOnWrite();
        instance.getMutableQueryMap()
            .putAll(values);
        return this;
      }

      /**
       * <code>string fragment = 5;</code>
       * @return The fragment.
       */
      @java.lang.Override
      public java.lang.String getFragment() {
        return instance.getFragment();
      }
      /**
       * <code>string fragment = 5;</code>
       * @return The bytes for fragment.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getFragmentBytes() {
        return instance.getFragmentBytes();
      }
      /**
       * <code>string fragment = 5;</code>
       * @param value The fragment to set.
       * @return This builder for chaining.
       */
      public Builder setFragment(
          java.lang.String value) {
        copyOnWrite();
        instance.setFragment(value);
        return this;
      }
      /**
       * <code>string fragment = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearFragment() {
        copyOnWrite();
        instance.clearFragment();
        return this;
      }
      /**
       * <code>string fragment = 5;</code>
       * @param value The bytes for fragment to set.
       * @return This builder for chaining.
       */
      public Builder setFragmentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFragmentBytes(value);
        return this;
      }

      /**
       * <code>.google.protobuf.Any data = 6;</code>
       */
      @java.lang.Override
      public boolean hasData() {
        return instance.hasData();
      }
      /**
       * <code>.google.protobuf.Any data = 6;</code>
       */
      @java.lang.Override
      public com.google.protobuf.Any getData() {
        return instance.getData();
      }
      /**
       * <code>.google.protobuf.Any data = 6;</code>
       */
      public Builder setData(com.google.protobuf.Any value) {
        copyOnWrite();
        instance.setData(value);
        return this;
        }
      /**
       * <code>.google.protobuf.Any data = 6;</code>
       */
      public Builder setData(
          com.google.protobuf.Any.Builder builderForValue) {
        copyOnWrite();
        instance.setData(builderForValue.build());
        return this;
      }
      /**
       * <code>.google.protobuf.Any data = 6;</code>
       */
      public Builder mergeData(com.google.protobuf.Any value) {
        copyOnWrite();
        instance.mergeData(value);
        return this;
      }
      /**
       * <code>.google.protobuf.Any data = 6;</code>
       */
      public Builder clearData() {  copyOnWrite();
        instance.clearData();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:Pdu)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Pdu();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "scheme_",
              "nodeId_",
              "path_",
              "query_",
              QueryDefaultEntryHolder.defaultEntry,
              "fragment_",
              "data_",
            };
            java.lang.String info =
                "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0001\u0000\u0000\u0001\u0208\u0002\u0208" +
                "\u0003\u0208\u00042\u0005\u0208\u0006\u1009\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Pdu> parser = PARSER;
          if (parser == null) {
            synchronized (Pdu.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Pdu>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:Pdu)
    private static final Pdu DEFAULT_INSTANCE;
    static {
      Pdu defaultInstance = new Pdu();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Pdu.class, defaultInstance);
    }

    public static Pdu getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Pdu> PARSER;

    public static com.google.protobuf.Parser<Pdu> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface PduOrBuilder extends
      // @@protoc_insertion_point(interface_extends:Pdu)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string scheme = 1;</code>
     * @return The scheme.
     */
    java.lang.String getScheme();
    /**
     * <code>string scheme = 1;</code>
     * @return The bytes for scheme.
     */
    com.google.protobuf.ByteString
        getSchemeBytes();

    /**
     * <code>string nodeId = 2;</code>
     * @return The nodeId.
     */
    java.lang.String getNodeId();
    /**
     * <code>string nodeId = 2;</code>
     * @return The bytes for nodeId.
     */
    com.google.protobuf.ByteString
        getNodeIdBytes();

    /**
     * <code>string path = 3;</code>
     * @return The path.
     */
    java.lang.String getPath();
    /**
     * <code>string path = 3;</code>
     * @return The bytes for path.
     */
    com.google.protobuf.ByteString
        getPathBytes();

    /**
     * <code>map&lt;string, string&gt; query = 4;</code>
     */
    int getQueryCount();
    /**
     * <code>map&lt;string, string&gt; query = 4;</code>
     */
    boolean containsQuery(
        java.lang.String key);
    /**
     * Use {@link #getQueryMap()} instead.
     */
    @java.lang.Deprecated
    java.util.Map<java.lang.String, java.lang.String>
    getQuery();
    /**
     * <code>map&lt;string, string&gt; query = 4;</code>
     */
    java.util.Map<java.lang.String, java.lang.String>
    getQueryMap();
    /**
     * <code>map&lt;string, string&gt; query = 4;</code>
     */

    java.lang.String getQueryOrDefault(
        java.lang.String key,
        java.lang.String defaultValue);
    /**
     * <code>map&lt;string, string&gt; query = 4;</code>
     */

    java.lang.String getQueryOrThrow(
        java.lang.String key);

    /**
     * <code>string fragment = 5;</code>
     * @return The fragment.
     */
    java.lang.String getFragment();
    /**
     * <code>string fragment = 5;</code>
     * @return The bytes for fragment.
     */
    com.google.protobuf.ByteString
        getFragmentBytes();

    /**
     * <code>.google.protobuf.Any data = 6;</code>
     */
    boolean hasData();
    /**
     * <code>.google.protobuf.Any data = 6;</code>
     */
    com.google.protobuf.Any getData();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
