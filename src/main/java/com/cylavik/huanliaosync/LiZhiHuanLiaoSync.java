/*
 * Holds protocol buffer lite message classes for a sync exchange and a few pushed payloads: eight
 * immutable message types, each paired with a Builder and a read-only OrBuilder interface. Bytes
 * enter through a type's static PARSER, whose private stream constructor reads tags into fields,
 * keeps unrecognised fields as raw bytes and freezes repeated lists; writeTo and getSerializedSize
 * turn a message back into bytes in field-number order. New values are assembled on a Builder and
 * frozen with build or buildPartial, which copy the builder's presence bits into the message.
 * RequestNetSceneSync, ResponseNetSceneSync and PushNetSceneSync all carry repeated syncWrap
 * entries of a command number plus raw bytes, and SyncMyLitchi nests a litchiAccount. Presence of
 * each optional field is tracked by a bit in bitField0_, and an absent field reads as its type's
 * zero or empty value.
 */
package com.cylavik.huanliaosync;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.dorvinia.cylavik.protocol.LZModelsPtlbuf;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer container only: every message type, builder and read interface below is nested here as a
 * static member, so callers name them as LiZhiHuanLiaoSync.syncWrap and so on.
 */
public final class LiZhiHuanLiaoSync
{
    /**
     * The private constructor keeps the outer class from being instantiated; it carries no state
     * of its own.
     */
    private LiZhiHuanLiaoSync()
    {
    }

    /**
     * The registry is left untouched because none of the nested messages declares extensions; the
     * parsers accept a registry argument only to pass it along to nested reads.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry)
    {
    }

/**
 * Protobuf type {@code pushLiveRoomPropInfo}
 */
public static final class pushLiveRoomPropInfo
    extends GeneratedMessageLite implements pushLiveRoomPropInfoOrBuilder
{
  /**
   * Immutable message holding three optional numbers: liveId as int64 on field 1, propType as
   * int32 on field 2 and propCount as int32 on field 3. Instances come from PARSER or from
   * Builder.buildPartial; nothing outside the class can change a field afterwards, which is what
   * lets the size cache below stay valid.
   */
  private static final long serialVersionUID = 0L;
    // Use pushLiveRoomPropInfo.newBuilder() to construct.
      private pushLiveRoomPropInfo(GeneratedMessageLite.Builder builder) {
        // Used only by Builder.buildPartial: the base constructor receives the builder, the
        // builder's collected unknown bytes are taken over here, and buildPartial fills the values
        // and presence bits right after this returns.
        super(builder);
        this.unknownFields = builder.getUnknownFields();
      }
      private pushLiveRoomPropInfo(boolean noInit) {
        // No-init path used once by the static block to create the default instance; unknown bytes
        // start empty and initFields supplies the zero values afterwards.
        this.unknownFields = ByteString.EMPTY;
      }

      /**
       * Shared message with nothing present; the Builder also compares against it by identity to
       * skip merging.
       */
      private static final pushLiveRoomPropInfo defaultInstance;
      public static pushLiveRoomPropInfo getDefaultInstance() {
        return defaultInstance;
      }

      /**
       * Instance-side access to the same shared default, so generic code holding any instance can
       * reach it.
       */
      public pushLiveRoomPropInfo getDefaultInstanceForType() {
        return defaultInstance;
      }

      /**
       * Raw bytes of every field the parser did not recognise, kept in arrival order and written
       * back unchanged by writeTo, so extra fields from a sender survive a parse and re-send.
       */
      private final ByteString unknownFields;
      /**
       * Parsing constructor behind PARSER. It loops over tags until readTag returns 0 at the end
       * of input, stores each known field and sets its presence bit, and hands anything else to
       * parseUnknownField, which copies that field into unknownFieldsCodedOutput. A field that
       * appears twice keeps its last value.
       */
      private pushLiveRoomPropInfo(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Starting from the zero values means a field absent from the input reads as 0 even though
        // its presence bit stays off.
        initFields();
        // Unrecognised fields are re-encoded into this in-memory buffer through a
        // CodedOutputStream wrapper; the buffer becomes unknownFields in the finally block.
        ByteString.Output unknownFieldsOutput =
            ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput =
            CodedOutputStream.newInstance(unknownFieldsOutput);
        try {
          boolean done = false;
          while (!done) {
            // A tag packs the field number and wire type as (number << 3) | type; 0 is never a
            // valid tag and marks the end of the input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // parseUnknownField returns false on an end-group tag, which also stops the loop.
                // The default label written before the case labels has no effect on matching: Java
                // still picks the case whose value equals the tag.
                if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 = (1 << 3) | 0: field 1 in varint form, so liveId. The bit is set before the
              // read, so a read that fails still leaves the bit on in the partial message carried
              // by the exception.
              case 8: {
                bitField0_ |= 0x00000001;
                liveId_ = input.readInt64();
                break;
              }
              // Tag 16 = (2 << 3) | 0: propType as a varint. readInt32 keeps the low 32 bits, so a
              // value sent as a wider varint is truncated rather than rejected.
              case 16: {
                bitField0_ |= 0x00000002;
                propType_ = input.readInt32();
                break;
              }
              // Tag 24 = (3 << 3) | 0: propCount. Had the sender used a different wire type for a
              // known field number, the tag would differ and fall to the unknown-field branch
              // instead.
              case 24: {
                bitField0_ |= 0x00000004;
                propCount_ = input.readInt32();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Attaching this half-built message to the exception lets Builder.mergeFrom keep
          // whatever fields were read before the failure.
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          // Plain I/O errors from the stream become InvalidProtocolBufferException with the same
          // partial message, so parse callers handle a single exception type.
          throw new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          // Runs on success and on failure alike, so unknownFields is assigned on every path out
          // of the constructor; the nested finally still assigns it if flushing throws.
          try {
            unknownFieldsCodedOutput.flush();
          } catch (IOException e) {
          } finally {
            unknownFields = unknownFieldsOutput.toByteString();
          }
          makeExtensionsImmutable();
        }
      }
      /**
       * Parser used by every static parseFrom and parseDelimitedFrom below and by
       * Builder.mergeFrom. Its parsePartialFrom just runs the stream constructor; the
       * AbstractParser wrappers add the checks that reading stopped at the end of input and that
       * the result is initialized.
       */
      public static Parser<pushLiveRoomPropInfo> PARSER =
          new AbstractParser<pushLiveRoomPropInfo>() {
        public pushLiveRoomPropInfo parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new pushLiveRoomPropInfo(input, extensionRegistry);
        }
      };

      /**
       * Lets generic code holding only the message reach its parser.
       */
      public Parser<pushLiveRoomPropInfo> getParserForType() {
        return PARSER;
      }

      /**
       * Presence bits: 0x1 liveId, 0x2 propType, 0x4 propCount. A set bit means the value was read
       * from input or set on a builder, even when that value equals 0; only set fields are sized
       * and written.
       */
      private int bitField0_;
      public static final int LIVEID_FIELD_NUMBER = 1;
      private long liveId_;
      /**
       * <code>optional int64 liveId = 1;</code>
       */
      public boolean hasLiveId() {
        // Masking with 0x1 isolates liveId's bit, so a message parsed from input holding only
        // propType reports false here while getLiveId returns 0.
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int64 liveId = 1;</code>
       */
      public long getLiveId() {
        // Returns 0 when absent; check hasLiveId first if 0 and not sent must be told apart.
        return liveId_;
      }

      public static final int PROPTYPE_FIELD_NUMBER = 2;
      private int propType_;
      /**
       * <code>optional int32 propType = 2;</code>
       */
      public boolean hasPropType() {
        // Bit 0x2 belongs to propType; it is independent of the other two bits.
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional int32 propType = 2;</code>
       */
      public int getPropType() {
        return propType_;
      }

      public static final int PROPCOUNT_FIELD_NUMBER = 3;
      private int propCount_;
      /**
       * <code>optional int32 propCount = 3;</code>
       */
      public boolean hasPropCount() {
        // Bit 0x4 belongs to propCount; a propCount of 0 that was sent still reports true.
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional int32 propCount = 3;</code>
       */
      public int getPropCount() {
        return propCount_;
      }

      /**
       * Zero values for all three fields, shared by the parsing constructor and the default
       * instance.
       */
      private void initFields() {
        liveId_ = 0L;
        propType_ = 0;
        propCount_ = 0;
      }
      /**
       * Cache of the initialization check: -1 not yet computed, 1 known good. No field is
       * required, so the check below stores 1 on its first call and never reports false.
       */
      private byte memoizedIsInitialized = -1;
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      /**
       * Writes present fields in field-number order, then the unknown bytes verbatim. The
       * getSerializedSize call up front fills the size cache before any bytes are written.
       */
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeInt64(1, liveId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeInt32(2, propType_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeInt32(3, propCount_);
        }
        // Unknown fields go last, so re-serialising a parsed message places them after the known
        // fields even if they arrived between them.
        output.writeRawBytes(unknownFields);
      }

      /**
       * -1 marks the size as not yet computed; the stored value stays correct because the fields
       * never change once the message is handed out.
       */
      private int memoizedSerializedSize = -1;
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // Each present field costs its one-byte tag plus its varint: liveId 300 is 1 + 2 = 3
          // bytes, and any negative liveId takes the full 10-byte varint, 11 bytes in all.
          size += CodedOutputStream
            .computeInt64Size(1, liveId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // Negative int32 values are sign-extended to 64 bits on the wire, so propType -1 costs 1
          // + 10 = 11 bytes while propType 5 costs 1 + 1 = 2.
          size += CodedOutputStream
            .computeInt32Size(2, propType_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          size += CodedOutputStream
            .computeInt32Size(3, propCount_);
        }
        // Unknown fields count by their raw length because writeTo copies them unchanged. With
        // liveId 300, propType 5 and no unknown bytes the total is 3 + 2 = 5.
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Java serialization goes through the replacement object supplied by the superclass instead
       * of writing these fields directly.
       */
      protected Object writeReplace()
          throws java.io.ObjectStreamException {
        return super.writeReplace();
      }

      /**
       * Every parseFrom variant delegates to PARSER; bytes that are not a well-formed message
       * throw InvalidProtocolBufferException, and empty input yields a new message with no field
       * present rather than the shared default instance.
       */
      public static pushLiveRoomPropInfo parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      /**
       * The registry is passed through unchanged; this message has no extensions for it to
       * resolve.
       */
      public static pushLiveRoomPropInfo parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static pushLiveRoomPropInfo parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static pushLiveRoomPropInfo parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      /**
       * Stream variants read to the end of the stream; IOException from the stream itself
       * propagates as declared.
       */
      public static pushLiveRoomPropInfo parseFrom(InputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static pushLiveRoomPropInfo parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }
      /**
       * Reads a varint length first and then exactly that many bytes, so several messages can
       * follow one another in one stream; returns null if the stream is already at its end.
       */
      public static pushLiveRoomPropInfo parseDelimitedFrom(InputStream input)
          throws IOException {
        return PARSER.parseDelimitedFrom(input);
      }
      public static pushLiveRoomPropInfo parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }
      /**
       * Consumes the coded stream from its current position to its end, under the stream's own
       * size and depth limits.
       */
      public static pushLiveRoomPropInfo parseFrom(
          CodedInputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static pushLiveRoomPropInfo parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }

      /**
       * Each call returns a fresh builder with nothing present.
       */
      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      /**
       * Copies only the fields present in prototype, plus its unknown bytes.
       */
      public static Builder newBuilder(pushLiveRoomPropInfo prototype) {
        return newBuilder().mergeFrom(prototype);
      }
      /**
       * A builder seeded from this message; editing it never changes this message.
       */
      public Builder toBuilder() { return newBuilder(this); }

      /**
       * Protobuf type {@code pushLiveRoomPropInfo}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            pushLiveRoomPropInfo, Builder>
          implements pushLiveRoomPropInfoOrBuilder {
        // Construct using pushLiveRoomPropInfo.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        private static Builder create() {
          return new Builder();
        }

        /**
         * After super.clear, each value returns to 0 with its presence bit removed, so all three
         * has methods report false until something is set again.
         */
        public Builder clear() {
          super.clear();
          liveId_ = 0L;
          bitField0_ = (bitField0_ & ~0x00000001);
          propType_ = 0;
          bitField0_ = (bitField0_ & ~0x00000002);
          propCount_ = 0;
          bitField0_ = (bitField0_ & ~0x00000004);
          return this;
        }

        /**
         * Copies by freezing the current state with buildPartial and merging that into a new
         * builder; presence survives because mergeFrom copies present fields through the setters,
         * which set the bits again.
         */
        public Builder clone() {
          return create().mergeFrom(buildPartial());
        }

        public pushLiveRoomPropInfo getDefaultInstanceForType() {
          return pushLiveRoomPropInfo.getDefaultInstance();
        }

        /**
         * Differs from buildPartial only by the isInitialized check, which always passes here
         * because no field is required.
         */
        public pushLiveRoomPropInfo build() {
          pushLiveRoomPropInfo result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        /**
         * Values are copied whether or not their bit is set; only the copied bits decide what has
         * methods report and what gets serialized. Example: setPropCount(7) then clearPropCount()
         * copies 0 with bit 0x4 off, so propCount is not written.
         */
        public pushLiveRoomPropInfo buildPartial() {
          pushLiveRoomPropInfo result = new pushLiveRoomPropInfo(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          result.liveId_ = liveId_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          result.propType_ = propType_;
          if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
          }
          result.propCount_ = propCount_;
          result.bitField0_ = to_bitField0_;
          return result;
        }

        public Builder mergeFrom(pushLiveRoomPropInfo other) {
          // The shared default instance has nothing present and no unknown bytes, so merging it
          // would change nothing; the identity test skips the work.
          if (other == pushLiveRoomPropInfo.getDefaultInstance()) return this;
          // Only fields present in other overwrite this builder; absent ones leave the builder's
          // value and bit alone. Builder {liveId 1, propType 2} merged with {propType 9} gives
          // {liveId 1, propType 9}.
          if (other.hasLiveId()) {
            setLiveId(other.getLiveId());
          }
          if (other.hasPropType()) {
            setPropType(other.getPropType());
          }
          if (other.hasPropCount()) {
            setPropCount(other.getPropCount());
          }
          // Unknown bytes are appended after the builder's own, so repeated merges accumulate them
          // in merge order.
          setUnknownFields(
              getUnknownFields().concat(other.unknownFields));
          return this;
        }

        public final boolean isInitialized() {
          // Always true: no field of this message is required.
          return true;
        }

        /**
         * Parses one message from the stream and merges it in. On a parse error the finally block
         * still merges the partial message before the exception leaves, so fields read before the
         * failure end up in the builder.
         */
        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          pushLiveRoomPropInfo parsedMessage = null;
          try {
            parsedMessage = (pushLiveRoomPropInfo) pushLiveRoomPropInfo.PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage = (pushLiveRoomPropInfo) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }
        /**
         * Same layout as the message's bitField0_, which buildPartial copies bit by bit.
         */
        private int bitField0_;

        private long liveId_ ;
        /**
         * <code>optional int64 liveId = 1;</code>
         */
        public boolean hasLiveId() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int64 liveId = 1;</code>
         */
        public long getLiveId() {
          return liveId_;
        }
        /**
         * <code>optional int64 liveId = 1;</code>
         */
        public Builder setLiveId(long value) {
          // Setting marks the field present even for 0, so an explicit liveId of 0 is written to
          // the wire and hasLiveId reports true.
          bitField0_ |= 0x00000001;
          liveId_ = value;
          
          return this;
        }
        /**
         * <code>optional int64 liveId = 1;</code>
         */
        public Builder clearLiveId() {
          // Clearing removes the bit and restores 0, so the field is neither reported nor written.
          bitField0_ = (bitField0_ & ~0x00000001);
          liveId_ = 0L;
          
          return this;
        }

        private int propType_ ;
        /**
         * <code>optional int32 propType = 2;</code>
         */
        public boolean hasPropType() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional int32 propType = 2;</code>
         */
        public int getPropType() {
          return propType_;
        }
        /**
         * <code>optional int32 propType = 2;</code>
         */
        public Builder setPropType(int value) {
          // Stores any int32, including negatives, and marks propType present.
          bitField0_ |= 0x00000002;
          propType_ = value;
          
          return this;
        }
        /**
         * <code>optional int32 propType = 2;</code>
         */
        public Builder clearPropType() {
          // Removes bit 0x2 and restores 0; writeTo then skips propType.
          bitField0_ = (bitField0_ & ~0x00000002);
          propType_ = 0;
          
          return this;
        }

        private int propCount_ ;
        /**
         * <code>optional int32 propCount = 3;</code>
         */
        public boolean hasPropCount() {
          return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional int32 propCount = 3;</code>
         */
        public int getPropCount() {
          return propCount_;
        }
        /**
         * <code>optional int32 propCount = 3;</code>
         */
        public Builder setPropCount(int value) {
          // Marks propCount present even when the count is 0.
          bitField0_ |= 0x00000004;
          propCount_ = value;
          
          return this;
        }
        /**
         * <code>optional int32 propCount = 3;</code>
         */
        public Builder clearPropCount() {
          // Removes bit 0x4 and restores 0.
          bitField0_ = (bitField0_ & ~0x00000004);
          propCount_ = 0;
          
          return this;
        }

        // @@protoc_insertion_point(builder_scope:pushLiveRoomPropInfo)
      }

      static {
        // Runs once at class load: the no-init constructor plus initFields gives the zero-valued
        // default that getDefaultInstance hands out and mergeFrom compares against.
        defaultInstance = new pushLiveRoomPropInfo(true);
        defaultInstance.initFields();
      }

      // @@protoc_insertion_point(class_scope:pushLiveRoomPropInfo)
    }

    /**
     * Read-only view implemented by both the message and its Builder, so code that only reads
     * fields can take either.
     */
    public interface pushLiveRoomPropInfoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:pushLiveRoomPropInfo)
        MessageLiteOrBuilder {

      /**
       * <code>optional int64 liveId = 1;</code>
       */
      boolean hasLiveId();
      /**
       * <code>optional int64 liveId = 1;</code>
       */
      long getLiveId();

      /**
       * <code>optional int32 propType = 2;</code>
       */
      boolean hasPropType();
      /**
       * <code>optional int32 propType = 2;</code>
       */
      int getPropType();

      /**
       * <code>optional int32 propCount = 3;</code>
       */
      boolean hasPropCount();
      /**
       * <code>optional int32 propCount = 3;</code>
       */
      int getPropCount();
    }

  /**
 * Protobuf type {@code SyncMyLitchi}
 */
public static final class SyncMyLitchi
    extends GeneratedMessageLite implements SyncMyLitchiOrBuilder
{
  /**
   * Immutable message with a nested litchiAccount on field 1 (bit 0x1) and a string action on
   * field 2 (bit 0x2). Reading, merging and sizing the nested value go through litchiAccount's own
   * PARSER, Builder and size cache.
   */
  private static final long serialVersionUID = 0L;
    // Use SyncMyLitchi.newBuilder() to construct.
      private SyncMyLitchi(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
      }
      private SyncMyLitchi(boolean noInit) {
        // Runs once from the static block; initFields then sets the default account and the empty
        // action.
        this.unknownFields = ByteString.EMPTY;
      }

      private static final SyncMyLitchi defaultInstance;
      public static SyncMyLitchi getDefaultInstance() {
        return defaultInstance;
      }

      public SyncMyLitchi getDefaultInstanceForType() {
        return defaultInstance;
      }

      private final ByteString unknownFields;
      private SyncMyLitchi(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        initFields();
        ByteString.Output unknownFieldsOutput =
            ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput =
            CodedOutputStream.newInstance(unknownFieldsOutput);
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 = (1 << 3) | 2: the account as a length-prefixed nested message. If the
              // account already appeared earlier in the same input, the new copy is merged into
              // the old through a sub-builder instead of replacing it: fields present in the later
              // copy win, the rest are kept. First {balance 5} then {yesterdayData 3} ends as
              // {balance 5, yesterdayData 3}.
              case 10: {
                litchiAccount.Builder subBuilder = null;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                  subBuilder = litchiAccount_.toBuilder();
                }
                litchiAccount_ = input.readMessage(litchiAccount.PARSER, extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(litchiAccount_);
                  litchiAccount_ = subBuilder.buildPartial();
                }
                // The bit is set only after the nested read succeeds, unlike the scalar fields of
                // the other messages, which set it first.
                bitField0_ |= 0x00000001;
                break;
              }
              case 18: {
                // Tag 18 = (2 << 3) | 2: action. The bytes are kept undecoded; conversion to
                // String waits for getAction, so invalid UTF-8 does not fail the parse.
                ByteString bs = input.readBytes();
                bitField0_ |= 0x00000002;
                action_ = bs;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          try {
            unknownFieldsCodedOutput.flush();
          } catch (IOException e) {
          } finally {
            unknownFields = unknownFieldsOutput.toByteString();
          }
          makeExtensionsImmutable();
        }
      }
      /**
       * Parser behind the parseFrom overloads and Builder.mergeFrom; the nested account inside
       * each record is read by litchiAccount's own PARSER.
       */
      public static Parser<SyncMyLitchi> PARSER =
          new AbstractParser<SyncMyLitchi>() {
        public SyncMyLitchi parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new SyncMyLitchi(input, extensionRegistry);
        }
      };

      public Parser<SyncMyLitchi> getParserForType() {
        return PARSER;
      }

      private int bitField0_;
      public static final int LITCHIACCOUNT_FIELD_NUMBER = 1;
      /**
       * Never null in a parsed or default message: initFields sets the shared default instance, so
       * getLitchiAccount can be chained without a null check even when the field is absent.
       */
      private litchiAccount litchiAccount_;
      /**
       * <code>optional .litchiAccount litchiAccount = 1;</code>
       */
      public boolean hasLitchiAccount() {
        // Reports the bit, not whether the account differs from its default: a sent but empty
        // account counts as present.
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional .litchiAccount litchiAccount = 1;</code>
       */
      public litchiAccount getLitchiAccount() {
        return litchiAccount_;
      }

      public static final int ACTION_FIELD_NUMBER = 2;
      /**
       * Holds either a String or a ByteString; each accessor converts on demand and caches the
       * form it produced.
       */
      private Object action_;
      /**
       * <code>optional string action = 2;</code>
       */
      public boolean hasAction() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional string action = 2;</code>
       */
      public String getAction() {
        // Decodes the stored bytes on first use and caches the String only when the bytes are
        // valid UTF-8. Invalid bytes are decoded again on each call, with replacement characters,
        // and the raw bytes stay in place for getActionBytes and writeTo, so reading the value
        // does not alter what is sent.
        Object ref = action_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            action_ = s;
          }
          return s;
        }
      }
      /**
       * <code>optional string action = 2;</code>
       */
      public ByteString
          getActionBytes() {
        // Encodes a cached String to UTF-8 and caches the bytes in its place; writeTo and
        // getSerializedSize both go through here, so they see the same bytes.
        Object ref = action_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          action_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      private void initFields() {
        // The nested account starts as the shared default and action as the empty string; both are
        // what the getters return while the field is absent.
        litchiAccount_ = litchiAccount.getDefaultInstance();
        action_ = "";
      }
      private byte memoizedIsInitialized = -1;
      /**
       * Nothing is required here or in litchiAccount, so the cache moves from -1 to 1 on the first
       * call and stays there.
       */
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      public void writeTo(CodedOutputStream output)
                          throws IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // writeMessage emits tag 10, the nested message's size as a varint, then its bytes; the
          // size comes from the nested message's own cache.
          output.writeMessage(1, litchiAccount_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // Written as bytes, which is the same wire form a string uses; the UTF-8 encoding
          // already happened in getActionBytes.
          output.writeBytes(2, getActionBytes());
        }
        output.writeRawBytes(unknownFields);
      }

      private int memoizedSerializedSize = -1;
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // Tag, length prefix and body: an account holding balance 100 has a 2-byte body (tag 8
          // plus varint 100), so field 1 costs 1 + 1 + 2 = 4 bytes. A present account with no
          // fields still costs 2 bytes, tag plus a zero length.
          size += CodedOutputStream
            .computeMessageSize(1, litchiAccount_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // action "abc" costs 1 tag byte + 1 length byte + 3 UTF-8 bytes = 5.
          size += CodedOutputStream
            .computeBytesSize(2, getActionBytes());
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
      }

      protected Object writeReplace()
          throws java.io.ObjectStreamException {
        return super.writeReplace();
      }

      /**
       * As with the other messages, empty input gives a message with neither field present, and
       * malformed bytes throw InvalidProtocolBufferException.
       */
      public static SyncMyLitchi parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static SyncMyLitchi parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static SyncMyLitchi parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static SyncMyLitchi parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static SyncMyLitchi parseFrom(InputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static SyncMyLitchi parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }
      /**
       * Length-prefixed read for streams that hold several messages; returns null at end of
       * stream.
       */
      public static SyncMyLitchi parseDelimitedFrom(InputStream input)
          throws IOException {
        return PARSER.parseDelimitedFrom(input);
      }
      public static SyncMyLitchi parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }
      public static SyncMyLitchi parseFrom(
          CodedInputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static SyncMyLitchi parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }

      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      /**
       * Seeds the builder through mergeFrom, so a present account is copied in via
       * mergeLitchiAccount.
       */
      public static Builder newBuilder(SyncMyLitchi prototype) {
        return newBuilder().mergeFrom(prototype);
      }
      public Builder toBuilder() { return newBuilder(this); }

      /**
       * Protobuf type {@code SyncMyLitchi}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            SyncMyLitchi, Builder>
          implements SyncMyLitchiOrBuilder {
        // Construct using SyncMyLitchi.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        private static Builder create() {
          return new Builder();
        }

        public Builder clear() {
          super.clear();
          // Resets the account to the shared default and action to the empty string, with both
          // bits removed.
          litchiAccount_ = litchiAccount.getDefaultInstance();
          bitField0_ = (bitField0_ & ~0x00000001);
          action_ = "";
          bitField0_ = (bitField0_ & ~0x00000002);
          return this;
        }

        public Builder clone() {
          // The clone shares the account and action objects with this builder; edits on either
          // side replace those objects rather than changing them, so the two builders stay
          // independent.
          return create().mergeFrom(buildPartial());
        }

        public SyncMyLitchi getDefaultInstanceForType() {
          return SyncMyLitchi.getDefaultInstance();
        }

        public SyncMyLitchi build() {
          // The isInitialized check always passes because nothing in this message is required.
          SyncMyLitchi result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        public SyncMyLitchi buildPartial() {
          SyncMyLitchi result = new SyncMyLitchi(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          // The nested account is shared by reference with the builder; later builder edits that
          // replace or merge it store a new object rather than altering this one.
          result.litchiAccount_ = litchiAccount_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          // The action slot is copied as whatever object it holds, String or ByteString; later
          // lazy conversion in the message or the builder replaces only that side's slot.
          result.action_ = action_;
          result.bitField0_ = to_bitField0_;
          return result;
        }

        public Builder mergeFrom(SyncMyLitchi other) {
          if (other == SyncMyLitchi.getDefaultInstance()) return this;
          if (other.hasLitchiAccount()) {
            // A present account is merged field by field through mergeLitchiAccount, not replaced;
            // action is overwritten with other's stored object without converting it.
            mergeLitchiAccount(other.getLitchiAccount());
          }
          if (other.hasAction()) {
            bitField0_ |= 0x00000002;
            action_ = other.action_;
            
          }
          setUnknownFields(
              getUnknownFields().concat(other.unknownFields));
          return this;
        }

        public final boolean isInitialized() {
          return true;
        }

        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          // A failed parse still merges the partial message, nested account included, before the
          // exception propagates.
          SyncMyLitchi parsedMessage = null;
          try {
            parsedMessage = (SyncMyLitchi) SyncMyLitchi.PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage = (SyncMyLitchi) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }
        private int bitField0_;

        /**
         * Starts as the shared default account, matching the message's absent value.
         */
        private litchiAccount litchiAccount_ = litchiAccount.getDefaultInstance();
        /**
         * <code>optional .litchiAccount litchiAccount = 1;</code>
         */
        public boolean hasLitchiAccount() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional .litchiAccount litchiAccount = 1;</code>
         */
        public litchiAccount getLitchiAccount() {
          return litchiAccount_;
        }
        /**
         * <code>optional .litchiAccount litchiAccount = 1;</code>
         */
        public Builder setLitchiAccount(litchiAccount value) {
          // Null is rejected; clearLitchiAccount is the way to mark the account absent.
          if (value == null) {
            throw new NullPointerException();
          }
          litchiAccount_ = value;
          
          bitField0_ |= 0x00000001;
          return this;
        }
        /**
         * <code>optional .litchiAccount litchiAccount = 1;</code>
         */
        public Builder setLitchiAccount(
            litchiAccount.Builder builderForValue) {
          // build() runs the nested builder's initialization check, which always passes for
          // litchiAccount since it has no required fields.
          litchiAccount_ = builderForValue.build();
          
          bitField0_ |= 0x00000001;
          return this;
        }
        /**
         * <code>optional .litchiAccount litchiAccount = 1;</code>
         */
        public Builder mergeLitchiAccount(litchiAccount value) {
          // When a non-default account is already present, the incoming value is merged into a
          // copy of it; otherwise the incoming value replaces it outright. Comparing against the
          // default instance by identity avoids copying when nothing real was set.
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
              litchiAccount_ != litchiAccount.getDefaultInstance()) {
            litchiAccount_ =
              litchiAccount.newBuilder(litchiAccount_).mergeFrom(value).buildPartial();
          } else {
            litchiAccount_ = value;
          }
          
          bitField0_ |= 0x00000001;
          return this;
        }
        /**
         * <code>optional .litchiAccount litchiAccount = 1;</code>
         */
        public Builder clearLitchiAccount() {
          // The shared default goes back in so getLitchiAccount keeps returning a non-null value.
          litchiAccount_ = litchiAccount.getDefaultInstance();
          
          bitField0_ = (bitField0_ & ~0x00000001);
          return this;
        }

        /**
         * Starts as the empty string; like the message's slot it may later hold a ByteString
         * instead.
         */
        private Object action_ = "";
        /**
         * <code>optional string action = 2;</code>
         */
        public boolean hasAction() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional string action = 2;</code>
         */
        public String getAction() {
          // Same lazy decode as the message's getAction, applied to the builder's own slot.
          Object ref = action_;
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
              action_ = s;
            }
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>optional string action = 2;</code>
         */
        public ByteString
            getActionBytes() {
          // Same lazy encode as the message's getActionBytes, caching the bytes in the builder's
          // slot.
          Object ref = action_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8(
                    (String) ref);
            action_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>optional string action = 2;</code>
         */
        public Builder setAction(
            String value) {
          // Null is rejected; clearAction is the way to unset.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
          action_ = value;
          
          return this;
        }
        /**
         * <code>optional string action = 2;</code>
         */
        public Builder clearAction() {
          bitField0_ = (bitField0_ & ~0x00000002);
          // The default instance's action is the empty string from initFields, so this resets to
          // "".
          action_ = getDefaultInstance().getAction();
          
          return this;
        }
        /**
         * <code>optional string action = 2;</code>
         */
        public Builder setActionBytes(
            ByteString value) {
          // Stores the bytes without UTF-8 validation; getAction decodes them later, and writeTo
          // sends them unchanged.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
          action_ = value;
          
          return this;
        }

        // @@protoc_insertion_point(builder_scope:SyncMyLitchi)
      }

      static {
        // Default instance: default account and empty action, both absent.
        defaultInstance = new SyncMyLitchi(true);
        defaultInstance.initFields();
      }

      // @@protoc_insertion_point(class_scope:SyncMyLitchi)
    }

  /**
   * Read-only view implemented by SyncMyLitchi and its Builder; both expose action either as a
   * String or as its UTF-8 bytes.
   */
  public interface SyncMyLitchiOrBuilder extends
      // @@protoc_insertion_point(interface_extends:SyncMyLitchi)
      MessageLiteOrBuilder {

    /**
     * <code>optional .litchiAccount litchiAccount = 1;</code>
     */
    boolean hasLitchiAccount();
    /**
     * <code>optional .litchiAccount litchiAccount = 1;</code>
     */
    litchiAccount getLitchiAccount();

    /**
     * <code>optional string action = 2;</code>
     */
    boolean hasAction();
    /**
     * <code>optional string action = 2;</code>
     */
    String getAction();
    /**
     * <code>optional string action = 2;</code>
     */
    ByteString
        getActionBytes();
  }

  /**
 * Protobuf type {@code litchiAccount}
 */
public static final class litchiAccount
    extends GeneratedMessageLite implements litchiAccountOrBuilder
{
  /**
   * Immutable message with two optional int32 values: balance on field 1 (bit 0x1) and
   * yesterdayData on field 2 (bit 0x2). SyncMyLitchi nests it on its own field 1 and merges two
   * copies of it field by field.
   */
  private static final long serialVersionUID = 0L;
    // Use litchiAccount.newBuilder() to construct.
      private litchiAccount(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
      }
      private litchiAccount(boolean noInit) {
        // Used once by the static block; initFields then sets both values to 0.
        this.unknownFields = ByteString.EMPTY;
      }

      private static final litchiAccount defaultInstance;
      public static litchiAccount getDefaultInstance() {
        return defaultInstance;
      }

      public litchiAccount getDefaultInstanceForType() {
        return defaultInstance;
      }

      private final ByteString unknownFields;
      private litchiAccount(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Both values start at 0 so an absent field reads as 0.
        initFields();
        ByteString.Output unknownFieldsOutput =
            ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput =
            CodedOutputStream.newInstance(unknownFieldsOutput);
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 = (1 << 3) | 0: balance as a varint; a second occurrence overwrites the
              // first.
              case 8: {
                bitField0_ |= 0x00000001;
                balance_ = input.readInt32();
                break;
              }
              // Tag 16 = (2 << 3) | 0: yesterdayData as a varint.
              case 16: {
                bitField0_ |= 0x00000002;
                yesterdayData_ = input.readInt32();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          try {
            unknownFieldsCodedOutput.flush();
          } catch (IOException e) {
          } finally {
            unknownFields = unknownFieldsOutput.toByteString();
          }
          makeExtensionsImmutable();
        }
      }
      /**
       * Also used by SyncMyLitchi's parsing constructor to read the nested account from inside its
       * length-delimited record.
       */
      public static Parser<litchiAccount> PARSER =
          new AbstractParser<litchiAccount>() {
        public litchiAccount parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new litchiAccount(input, extensionRegistry);
        }
      };

      public Parser<litchiAccount> getParserForType() {
        return PARSER;
      }

      /**
       * Presence bits: 0x1 balance, 0x2 yesterdayData.
       */
      private int bitField0_;
      public static final int BALANCE_FIELD_NUMBER = 1;
      private int balance_;
      /**
       * <code>optional int32 balance = 1;</code>
       */
      public boolean hasBalance() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int32 balance = 1;</code>
       */
      public int getBalance() {
        return balance_;
      }

      public static final int YESTERDAYDATA_FIELD_NUMBER = 2;
      private int yesterdayData_;
      /**
       * <pre>
       * 昨日收益
       * </pre>
       *
       * <code>optional int32 yesterdayData = 2;</code>
       */
      public boolean hasYesterdayData() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <pre>
       * 昨日收益
       * </pre>
       *
       * <code>optional int32 yesterdayData = 2;</code>
       */
      public int getYesterdayData() {
        return yesterdayData_;
      }

      private void initFields() {
        balance_ = 0;
        yesterdayData_ = 0;
      }
      private byte memoizedIsInitialized = -1;
      /**
       * No required fields, so the cache moves from -1 to 1 on the first call.
       */
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      /**
       * Writes balance then yesterdayData when present, then unknown bytes; when nested,
       * SyncMyLitchi's writeMessage calls this after writing the length taken from
       * getSerializedSize.
       */
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeInt32(1, balance_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeInt32(2, yesterdayData_);
        }
        output.writeRawBytes(unknownFields);
      }

      private int memoizedSerializedSize = -1;
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // balance 100 fits one varint byte, so 1 + 1 = 2 bytes; balance 200 needs two varint
          // bytes, 3 in all; a negative balance takes 11.
          size += CodedOutputStream
            .computeInt32Size(1, balance_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // yesterdayData 0 with its bit set still costs 2 bytes, tag plus a single zero byte.
          size += CodedOutputStream
            .computeInt32Size(2, yesterdayData_);
        }
        size += unknownFields.size();
        // Caching matters when nested: SyncMyLitchi asks for this size while sizing itself, again
        // for the length prefix and again inside writeTo.
        memoizedSerializedSize = size;
        return size;
      }

      protected Object writeReplace()
          throws java.io.ObjectStreamException {
        return super.writeReplace();
      }

      public static litchiAccount parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        // Standalone parse of an account; empty input gives balance and yesterdayData both 0 and
        // absent.
        return PARSER.parseFrom(data);
      }
      public static litchiAccount parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static litchiAccount parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static litchiAccount parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static litchiAccount parseFrom(InputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static litchiAccount parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }
      public static litchiAccount parseDelimitedFrom(InputStream input)
          throws IOException {
        return PARSER.parseDelimitedFrom(input);
      }
      public static litchiAccount parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }
      public static litchiAccount parseFrom(
          CodedInputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static litchiAccount parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }

      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      public static Builder newBuilder(litchiAccount prototype) {
        // Copies only the fields present in prototype into the new builder.
        return newBuilder().mergeFrom(prototype);
      }
      public Builder toBuilder() { return newBuilder(this); }

      /**
       * Protobuf type {@code litchiAccount}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            litchiAccount, Builder>
          implements litchiAccountOrBuilder {
        // Construct using litchiAccount.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        private static Builder create() {
          return new Builder();
        }

        public Builder clear() {
          super.clear();
          // Both values back to 0 with their bits removed.
          balance_ = 0;
          bitField0_ = (bitField0_ & ~0x00000001);
          yesterdayData_ = 0;
          bitField0_ = (bitField0_ & ~0x00000002);
          return this;
        }

        public Builder clone() {
          // Frozen copy merged into a fresh builder; the values are primitives, so the two
          // builders share nothing but unknown bytes.
          return create().mergeFrom(buildPartial());
        }

        public litchiAccount getDefaultInstanceForType() {
          return litchiAccount.getDefaultInstance();
        }

        public litchiAccount build() {
          // The check always passes; no field is required.
          litchiAccount result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        /**
         * Copies both values and only the bits that were set, so a cleared field arrives as 0 and
         * absent.
         */
        public litchiAccount buildPartial() {
          litchiAccount result = new litchiAccount(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          result.balance_ = balance_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          result.yesterdayData_ = yesterdayData_;
          result.bitField0_ = to_bitField0_;
          return result;
        }

        public Builder mergeFrom(litchiAccount other) {
          // The identity test against the shared default skips the merge when other carries
          // nothing.
          if (other == litchiAccount.getDefaultInstance()) return this;
          // Present fields of other overwrite this builder's values: builder {balance 5,
          // yesterdayData 1} merged with {yesterdayData 3} gives {balance 5, yesterdayData 3}.
          // SyncMyLitchi relies on this rule when merging two accounts.
          if (other.hasBalance()) {
            setBalance(other.getBalance());
          }
          if (other.hasYesterdayData()) {
            setYesterdayData(other.getYesterdayData());
          }
          setUnknownFields(
              getUnknownFields().concat(other.unknownFields));
          return this;
        }

        public final boolean isInitialized() {
          return true;
        }

        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          // On a parse failure the partial account is merged before the exception propagates.
          litchiAccount parsedMessage = null;
          try {
            parsedMessage = (litchiAccount) litchiAccount.PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage = (litchiAccount) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }
        private int bitField0_;

        private int balance_ ;
        /**
         * <code>optional int32 balance = 1;</code>
         */
        public boolean hasBalance() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 balance = 1;</code>
         */
        public int getBalance() {
          return balance_;
        }
        /**
         * <code>optional int32 balance = 1;</code>
         */
        public Builder setBalance(int value) {
          // Marks balance present even when set to 0, so the zero is written.
          bitField0_ |= 0x00000001;
          balance_ = value;
          
          return this;
        }
        /**
         * <code>optional int32 balance = 1;</code>
         */
        public Builder clearBalance() {
          // Removes the bit and restores 0; the field is then skipped by writeTo.
          bitField0_ = (bitField0_ & ~0x00000001);
          balance_ = 0;
          
          return this;
        }

        private int yesterdayData_ ;
        /**
         * <pre>
         * 昨日收益
         * </pre>
         *
         * <code>optional int32 yesterdayData = 2;</code>
         */
        public boolean hasYesterdayData() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <pre>
         * 昨日收益
         * </pre>
         *
         * <code>optional int32 yesterdayData = 2;</code>
         */
        public int getYesterdayData() {
          return yesterdayData_;
        }
        /**
         * <pre>
         * 昨日收益
         * </pre>
         *
         * <code>optional int32 yesterdayData = 2;</code>
         */
        public Builder setYesterdayData(int value) {
          // Marks yesterdayData present; the value is stored as given, including negatives.
          bitField0_ |= 0x00000002;
          yesterdayData_ = value;
          
          return this;
        }
        /**
         * <pre>
         * 昨日收益
         * </pre>
         *
         * <code>optional int32 yesterdayData = 2;</code>
         */
        public Builder clearYesterdayData() {
          bitField0_ = (bitField0_ & ~0x00000002);
          yesterdayData_ = 0;
          
          return this;
        }

        // @@protoc_insertion_point(builder_scope:litchiAccount)
      }

      static {
        // Built once at class load with both values 0; SyncMyLitchi uses this instance as its
        // not-set account.
        defaultInstance = new litchiAccount(true);
        defaultInstance.initFields();
      }

      // @@protoc_insertion_point(class_scope:litchiAccount)
    }

  /**
   * Read-only view implemented by litchiAccount and its Builder.
   */
  public interface litchiAccountOrBuilder extends
      // @@protoc_insertion_point(interface_extends:litchiAccount)
      MessageLiteOrBuilder {

    /**
     * <code>optional int32 balance = 1;</code>
     */
    boolean hasBalance();
    /**
     * <code>optional int32 balance = 1;</code>
     */
    int getBalance();

    /**
     * <pre>
     * 昨日收益
     * </pre>
     *
     * <code>optional int32 yesterdayData = 2;</code>
     */
    boolean hasYesterdayData();
    /**
     * <pre>
     * 昨日收益
     * </pre>
     *
     * <code>optional int32 yesterdayData = 2;</code>
     */
    int getYesterdayData();
  }

  /**
 * Protobuf type {@code PushNetSceneSelector}
 */
public static final class PushNetSceneSelector
    extends GeneratedMessageLite implements PushNetSceneSelectorOrBuilder
{
  /**
   * Immutable message with a single optional int64, selector, on field 1 (bit 0x1); a parsed
   * instance differs from the default only in that bit, that value and any unknown bytes.
   */
  private static final long serialVersionUID = 0L;
    // Use PushNetSceneSelector.newBuilder() to construct.
      private PushNetSceneSelector(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
      }
      private PushNetSceneSelector(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
      }

      private static final PushNetSceneSelector defaultInstance;
      public static PushNetSceneSelector getDefaultInstance() {
        return defaultInstance;
      }

      public PushNetSceneSelector getDefaultInstanceForType() {
        return defaultInstance;
      }

      private final ByteString unknownFields;
      private PushNetSceneSelector(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        initFields();
        ByteString.Output unknownFieldsOutput =
            ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput =
            CodedOutputStream.newInstance(unknownFieldsOutput);
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 = (1 << 3) | 0: selector as a varint; any other tag is kept as unknown
              // bytes.
              case 8: {
                bitField0_ |= 0x00000001;
                selector_ = input.readInt64();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          try {
            unknownFieldsCodedOutput.flush();
          } catch (IOException e) {
          } finally {
            unknownFields = unknownFieldsOutput.toByteString();
          }
          makeExtensionsImmutable();
        }
      }
      /**
       * Parser behind the static parse methods and Builder.mergeFrom.
       */
      public static Parser<PushNetSceneSelector> PARSER =
          new AbstractParser<PushNetSceneSelector>() {
        public PushNetSceneSelector parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new PushNetSceneSelector(input, extensionRegistry);
        }
      };

      public Parser<PushNetSceneSelector> getParserForType() {
        return PARSER;
      }

      private int bitField0_;
      public static final int SELECTOR_FIELD_NUMBER = 1;
      /**
       * Stored as a signed 64-bit value; the full range round-trips because int64 varints carry
       * all 64 bits.
       */
      private long selector_;
      /**
       * <code>optional int64 selector = 1;</code>
       */
      public boolean hasSelector() {
        // True only when selector was sent or set, including a sent 0.
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int64 selector = 1;</code>
       */
      public long getSelector() {
        return selector_;
      }

      private void initFields() {
        selector_ = 0L;
      }
      private byte memoizedIsInitialized = -1;
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      /**
       * Writes the selector when present and then the unknown bytes; nothing at all is written for
       * an empty message.
       */
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeInt64(1, selector_);
        }
        output.writeRawBytes(unknownFields);
      }

      private int memoizedSerializedSize = -1;
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // selector 1 costs 1 + 1 = 2 bytes; 1L << 35 needs 36 bits, six 7-bit varint groups, so
          // 1 + 6 = 7 bytes.
          size += CodedOutputStream
            .computeInt64Size(1, selector_);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
      }

      protected Object writeReplace()
          throws java.io.ObjectStreamException {
        return super.writeReplace();
      }

      public static PushNetSceneSelector parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static PushNetSceneSelector parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static PushNetSceneSelector parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static PushNetSceneSelector parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static PushNetSceneSelector parseFrom(InputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static PushNetSceneSelector parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }
      /**
       * Length-prefixed read; returns null at end of stream.
       */
      public static PushNetSceneSelector parseDelimitedFrom(InputStream input)
          throws IOException {
        return PARSER.parseDelimitedFrom(input);
      }
      public static PushNetSceneSelector parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }
      public static PushNetSceneSelector parseFrom(
          CodedInputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static PushNetSceneSelector parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }

      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      public static Builder newBuilder(PushNetSceneSelector prototype) {
        return newBuilder().mergeFrom(prototype);
      }
      public Builder toBuilder() { return newBuilder(this); }

      /**
       * Protobuf type {@code PushNetSceneSelector}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            PushNetSceneSelector, Builder>
          implements PushNetSceneSelectorOrBuilder {
        // Construct using PushNetSceneSelector.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        private static Builder create() {
          return new Builder();
        }

        public Builder clear() {
          super.clear();
          // Selector back to 0 and its bit removed.
          selector_ = 0L;
          bitField0_ = (bitField0_ & ~0x00000001);
          return this;
        }

        public Builder clone() {
          return create().mergeFrom(buildPartial());
        }

        public PushNetSceneSelector getDefaultInstanceForType() {
          return PushNetSceneSelector.getDefaultInstance();
        }

        public PushNetSceneSelector build() {
          PushNetSceneSelector result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        public PushNetSceneSelector buildPartial() {
          // Copies the value and, only if it was set, bit 0x1.
          PushNetSceneSelector result = new PushNetSceneSelector(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          result.selector_ = selector_;
          result.bitField0_ = to_bitField0_;
          return result;
        }

        public Builder mergeFrom(PushNetSceneSelector other) {
          // A present selector in other overwrites the builder's, an absent one leaves it; unknown
          // bytes append.
          if (other == PushNetSceneSelector.getDefaultInstance()) return this;
          if (other.hasSelector()) {
            setSelector(other.getSelector());
          }
          setUnknownFields(
              getUnknownFields().concat(other.unknownFields));
          return this;
        }

        public final boolean isInitialized() {
          return true;
        }

        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          // Partial results from a failed parse are still merged before the exception leaves.
          PushNetSceneSelector parsedMessage = null;
          try {
            parsedMessage = (PushNetSceneSelector) PushNetSceneSelector.PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage = (PushNetSceneSelector) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }
        private int bitField0_;

        private long selector_ ;
        /**
         * <code>optional int64 selector = 1;</code>
         */
        public boolean hasSelector() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int64 selector = 1;</code>
         */
        public long getSelector() {
          return selector_;
        }
        /**
         * <code>optional int64 selector = 1;</code>
         */
        public Builder setSelector(long value) {
          // Marks selector present even for 0.
          bitField0_ |= 0x00000001;
          selector_ = value;
          
          return this;
        }
        /**
         * <code>optional int64 selector = 1;</code>
         */
        public Builder clearSelector() {
          bitField0_ = (bitField0_ & ~0x00000001);
          selector_ = 0L;
          
          return this;
        }

        // @@protoc_insertion_point(builder_scope:PushNetSceneSelector)
      }

      static {
        // Default instance: selector 0 and absent.
        defaultInstance = new PushNetSceneSelector(true);
        defaultInstance.initFields();
      }

      // @@protoc_insertion_point(class_scope:PushNetSceneSelector)
    }

  /**
   * Read-only view implemented by PushNetSceneSelector and its Builder.
   */
  public interface PushNetSceneSelectorOrBuilder extends
      // @@protoc_insertion_point(interface_extends:PushNetSceneSelector)
      MessageLiteOrBuilder {

    /**
     * <code>optional int64 selector = 1;</code>
     */
    boolean hasSelector();
    /**
     * <code>optional int64 selector = 1;</code>
     */
    long getSelector();
  }

  /**
 * Protobuf type {@code PushNetSceneSync}
 */
public static final class PushNetSceneSync
    extends GeneratedMessageLite implements PushNetSceneSyncOrBuilder
{
  /**
   * Immutable message with optional bytes newKey on field 1 (bit 0x1), optional int64 selector on
   * field 2 (bit 0x2) and any number of syncWrap entries on field 3. The list has no presence bit:
   * an empty list means nothing was sent. In the Builder, bit 0x4 instead records that the list is
   * a private mutable copy.
   */
  private static final long serialVersionUID = 0L;
    // Use PushNetSceneSync.newBuilder() to construct.
      private PushNetSceneSync(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
      }
      private PushNetSceneSync(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
      }

      private static final PushNetSceneSync defaultInstance;
      public static PushNetSceneSync getDefaultInstance() {
        return defaultInstance;
      }

      public PushNetSceneSync getDefaultInstanceForType() {
        return defaultInstance;
      }

      private final ByteString unknownFields;
      private PushNetSceneSync(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        initFields();
        // Local flag, bit 0x4, recording whether this parse has replaced the shared empty list
        // with its own ArrayList; only then does the finally block wrap the list.
        int mutable_bitField0_ = 0;
        ByteString.Output unknownFieldsOutput =
            ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput =
            CodedOutputStream.newInstance(unknownFieldsOutput);
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 = (1 << 3) | 2: newKey as raw bytes, kept as read; a second occurrence
              // replaces the first.
              case 10: {
                bitField0_ |= 0x00000001;
                newKey_ = input.readBytes();
                break;
              }
              // Tag 16 = (2 << 3) | 0: selector as a varint.
              case 16: {
                bitField0_ |= 0x00000002;
                selector_ = input.readInt64();
                break;
              }
              // Tag 26 = (3 << 3) | 2: one syncWrap per occurrence, appended in wire order. The
              // first occurrence swaps the immutable empty list for a new ArrayList; later ones
              // reuse it.
              case 26: {
                if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                  syncData_ = new ArrayList<syncWrap>();
                  mutable_bitField0_ |= 0x00000004;
                }
                syncData_.add(input.readMessage(syncWrap.PARSER, extensionRegistry));
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          // Wrapping in the finally block freezes the list on failure too, so the partial message
          // attached to a parse exception also has a read-only list.
          if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
            syncData_ = Collections.unmodifiableList(syncData_);
          }
          try {
            unknownFieldsCodedOutput.flush();
          } catch (IOException e) {
          } finally {
            unknownFields = unknownFieldsOutput.toByteString();
          }
          makeExtensionsImmutable();
        }
      }
      /**
       * Parser behind the static parse methods; each list entry inside is read by syncWrap's own
       * PARSER.
       */
      public static Parser<PushNetSceneSync> PARSER =
          new AbstractParser<PushNetSceneSync>() {
        public PushNetSceneSync parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new PushNetSceneSync(input, extensionRegistry);
        }
      };

      public Parser<PushNetSceneSync> getParserForType() {
        return PARSER;
      }

      private int bitField0_;
      public static final int NEWKEY_FIELD_NUMBER = 1;
      /**
       * Never null: initFields sets the empty ByteString, which is what getNewKey returns when
       * absent.
       */
      private ByteString newKey_;
      /**
       * <code>optional bytes newKey = 1;</code>
       */
      public boolean hasNewKey() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional bytes newKey = 1;</code>
       */
      public ByteString getNewKey() {
        return newKey_;
      }

      public static final int SELECTOR_FIELD_NUMBER = 2;
      private long selector_;
      /**
       * <code>optional int64 selector = 2;</code>
       */
      public boolean hasSelector() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional int64 selector = 2;</code>
       */
      public long getSelector() {
        return selector_;
      }

      public static final int SYNCDATA_FIELD_NUMBER = 3;
      /**
       * Either the shared empty list or an unmodifiable wrapper around the parsed or built list;
       * no method of the message can add to it.
       */
      private List<syncWrap> syncData_;
      /**
       * <code>repeated .syncWrap syncData = 3;</code>
       */
      public List<syncWrap> getSyncDataList() {
        // Returns the message's own read-only list; add or remove on it throws
        // UnsupportedOperationException.
        return syncData_;
      }
      /**
       * <code>repeated .syncWrap syncData = 3;</code>
       */
      public List<? extends syncWrapOrBuilder>
          getSyncDataOrBuilderList() {
        // The same list seen through the read interface type; no copy is made.
        return syncData_;
      }
      /**
       * <code>repeated .syncWrap syncData = 3;</code>
       */
      public int getSyncDataCount() {
        return syncData_.size();
      }
      /**
       * <code>repeated .syncWrap syncData = 3;</code>
       */
      public syncWrap getSyncData(int index) {
        // Indexes 0 to count - 1; anything else throws IndexOutOfBoundsException from the list.
        return syncData_.get(index);
      }
      /**
       * <code>repeated .syncWrap syncData = 3;</code>
       */
      public syncWrapOrBuilder getSyncDataOrBuilder(
          int index) {
        return syncData_.get(index);
      }

      private void initFields() {
        newKey_ = ByteString.EMPTY;
        selector_ = 0L;
        // Collections.emptyList is immutable and shared, so a message without entries allocates no
        // list.
        syncData_ = Collections.emptyList();
      }
      private byte memoizedIsInitialized = -1;
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      public void writeTo(CodedOutputStream output)
                          throws IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeBytes(1, newKey_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeInt64(2, selector_);
        }
        // Each entry becomes its own tag-26 record, in list order; an empty list writes nothing.
        for (int i = 0; i < syncData_.size(); i++) {
          output.writeMessage(3, syncData_.get(i));
        }
        output.writeRawBytes(unknownFields);
      }

      private int memoizedSerializedSize = -1;
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream
            .computeBytesSize(1, newKey_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream
            .computeInt64Size(2, selector_);
        }
        for (int i = 0; i < syncData_.size(); i++) {
          // Each entry adds tag, length and body: a syncWrap with cmd 1 and 4 bytes of rawData has
          // a body of (1 + 1) + (1 + 1 + 4) = 8 bytes, so 10 bytes per entry and 30 for three such
          // entries.
          size += CodedOutputStream
            .computeMessageSize(3, syncData_.get(i));
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
      }

      protected Object writeReplace()
          throws java.io.ObjectStreamException {
        return super.writeReplace();
      }

      /**
       * Empty input gives no key, selector 0 and an empty list, all absent.
       */
      public static PushNetSceneSync parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static PushNetSceneSync parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static PushNetSceneSync parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static PushNetSceneSync parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static PushNetSceneSync parseFrom(InputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static PushNetSceneSync parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }
      /**
       * Length-prefixed read; returns null at end of stream.
       */
      public static PushNetSceneSync parseDelimitedFrom(InputStream input)
          throws IOException {
        return PARSER.parseDelimitedFrom(input);
      }
      public static PushNetSceneSync parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }
      public static PushNetSceneSync parseFrom(
          CodedInputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static PushNetSceneSync parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }

      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      public static Builder newBuilder(PushNetSceneSync prototype) {
        // Seeds the builder through mergeFrom; a non-empty prototype list is borrowed, not copied,
        // until the first edit.
        return newBuilder().mergeFrom(prototype);
      }
      public Builder toBuilder() { return newBuilder(this); }

      /**
       * Protobuf type {@code PushNetSceneSync}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            PushNetSceneSync, Builder>
          implements PushNetSceneSyncOrBuilder {
        // Construct using PushNetSceneSync.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        private static Builder create() {
          return new Builder();
        }

        public Builder clear() {
          super.clear();
          // Back to the empty key, zero selector and the shared empty list with all bits off; bit
          // 0x4 off means the next add allocates a fresh ArrayList.
          newKey_ = ByteString.EMPTY;
          bitField0_ = (bitField0_ & ~0x00000001);
          selector_ = 0L;
          bitField0_ = (bitField0_ & ~0x00000002);
          syncData_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
          return this;
        }

        public Builder clone() {
          // buildPartial and mergeFrom leave both builders and the frozen message sharing one
          // read-only list with bit 0x4 off, so either builder copies before its first edit.
          return create().mergeFrom(buildPartial());
        }

        public PushNetSceneSync getDefaultInstanceForType() {
          return PushNetSceneSync.getDefaultInstance();
        }

        public PushNetSceneSync build() {
          // The check always passes; neither this message nor syncWrap has required fields.
          PushNetSceneSync result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        public PushNetSceneSync buildPartial() {
          PushNetSceneSync result = new PushNetSceneSync(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          // The key bytes are shared with the builder; ByteString is immutable, so sharing carries
          // no changes across.
          result.newKey_ = newKey_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          result.selector_ = selector_;
          // Bit 0x4 here means the builder owns a private ArrayList. Wrapping it and clearing the
          // bit gives the message a read-only view, and the builder's next edit copies into a new
          // ArrayList, so the built message never sees later edits.
          if (((bitField0_ & 0x00000004) == 0x00000004)) {
            syncData_ = Collections.unmodifiableList(syncData_);
            bitField0_ = (bitField0_ & ~0x00000004);
          }
          result.syncData_ = syncData_;
          // Only bits 0x1 and 0x2 reach the message; the list's state is expressed by its
          // contents.
          result.bitField0_ = to_bitField0_;
          return result;
        }

        public Builder mergeFrom(PushNetSceneSync other) {
          if (other == PushNetSceneSync.getDefaultInstance()) return this;
          if (other.hasNewKey()) {
            setNewKey(other.getNewKey());
          }
          if (other.hasSelector()) {
            setSelector(other.getSelector());
          }
          // A non-empty list in other is appended: if this builder has none yet, it borrows
          // other's list and clears bit 0x4 so the first edit copies it; otherwise entries are
          // appended after its own. Builder [a] merged with [b, c] gives [a, b, c].
          if (!other.syncData_.isEmpty()) {
            if (syncData_.isEmpty()) {
              syncData_ = other.syncData_;
              bitField0_ = (bitField0_ & ~0x00000004);
            } else {
              ensureSyncDataIsMutable();
              syncData_.addAll(other.syncData_);
            }
            
          }
          setUnknownFields(
              getUnknownFields().concat(other.unknownFields));
          return this;
        }

        public final boolean isInitialized() {
          return true;
        }

        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          // Partial data from a failed parse, including entries read so far, is merged before the
          // exception propagates.
          PushNetSceneSync parsedMessage = null;
          try {
            parsedMessage = (PushNetSceneSync) PushNetSceneSync.PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage = (PushNetSceneSync) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }
        private int bitField0_;

        /**
         * Starts as the empty ByteString, matching the message default.
         */
        private ByteString newKey_ = ByteString.EMPTY;
        /**
         * <code>optional bytes newKey = 1;</code>
         */
        public boolean hasNewKey() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional bytes newKey = 1;</code>
         */
        public ByteString getNewKey() {
          return newKey_;
        }
        /**
         * <code>optional bytes newKey = 1;</code>
         */
        public Builder setNewKey(ByteString value) {
          // Null is rejected; clearNewKey restores the empty default.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
          newKey_ = value;
          
          return this;
        }
        /**
         * <code>optional bytes newKey = 1;</code>
         */
        public Builder clearNewKey() {
          bitField0_ = (bitField0_ & ~0x00000001);
          // Restores the empty ByteString from the default instance and removes bit 0x1.
          newKey_ = getDefaultInstance().getNewKey();
          
          return this;
        }

        private long selector_ ;
        /**
         * <code>optional int64 selector = 2;</code>
         */
        public boolean hasSelector() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional int64 selector = 2;</code>
         */
        public long getSelector() {
          return selector_;
        }
        /**
         * <code>optional int64 selector = 2;</code>
         */
        public Builder setSelector(long value) {
          // Marks selector present even for 0.
          bitField0_ |= 0x00000002;
          selector_ = value;
          
          return this;
        }
        /**
         * <code>optional int64 selector = 2;</code>
         */
        public Builder clearSelector() {
          bitField0_ = (bitField0_ & ~0x00000002);
          selector_ = 0L;
          
          return this;
        }

        private List<syncWrap> syncData_ =
          Collections.emptyList();
        /**
         * Copy-on-write: the first edit after construction, clear, buildPartial or a borrowed list
         * copies the current entries into a new ArrayList and sets bit 0x4; further edits reuse
         * that copy until buildPartial hands it off.
         */
        private void ensureSyncDataIsMutable() {
          if (!((bitField0_ & 0x00000004) == 0x00000004)) {
            syncData_ = new ArrayList<syncWrap>(syncData_);
            bitField0_ |= 0x00000004;
          }
        }

        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public List<syncWrap> getSyncDataList() {
          // Wraps on every call so callers cannot edit around ensureSyncDataIsMutable; the view
          // keeps reading the list it wrapped, which the builder may later replace with a copy.
          return Collections.unmodifiableList(syncData_);
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public int getSyncDataCount() {
          return syncData_.size();
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public syncWrap getSyncData(int index) {
          return syncData_.get(index);
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder setSyncData(
            int index, syncWrap value) {
          // Null entries are rejected; index must be within 0 to count - 1 or the list throws
          // IndexOutOfBoundsException.
          if (value == null) {
    throw new NullPointerException();
  }
  ensureSyncDataIsMutable();
          syncData_.set(index, value);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder setSyncData(
            int index, syncWrap.Builder builderForValue) {
          ensureSyncDataIsMutable();
          // build() on the entry's builder always succeeds for syncWrap, which has no required
          // fields; the entry is frozen here, so later changes to that builder are not seen in the
          // list.
          syncData_.set(index, builderForValue.build());
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder addSyncData(syncWrap value) {
          if (value == null) {
    throw new NullPointerException();
  }
  ensureSyncDataIsMutable();
          syncData_.add(value);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder addSyncData(
            int index, syncWrap value) {
          if (value == null) {
    throw new NullPointerException();
  }
  ensureSyncDataIsMutable();
          // index may equal the current count to append at the end; anything larger throws
          // IndexOutOfBoundsException.
          syncData_.add(index, value);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder addSyncData(
            syncWrap.Builder builderForValue) {
          ensureSyncDataIsMutable();
          syncData_.add(builderForValue.build());
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder addSyncData(
            int index, syncWrap.Builder builderForValue) {
          ensureSyncDataIsMutable();
          syncData_.add(index, builderForValue.build());
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder addAllSyncData(
            Iterable<? extends syncWrap> values) {
          ensureSyncDataIsMutable();
          // AbstractMessageLite.Builder.addAll appends the values in iteration order and rejects
          // null elements with NullPointerException.
          AbstractMessageLite.Builder.addAll(values, syncData_);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder clearSyncData() {
          // Drops to the shared empty list and clears bit 0x4 so a later add allocates a new
          // ArrayList.
          syncData_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder removeSyncData(int index) {
          ensureSyncDataIsMutable();
          // Removal shifts later entries down by one; an out-of-range index throws
          // IndexOutOfBoundsException.
          syncData_.remove(index);
          
          return this;
        }

        // @@protoc_insertion_point(builder_scope:PushNetSceneSync)
      }

      static {
        // Default instance: empty key, selector 0 and no entries.
        defaultInstance = new PushNetSceneSync(true);
        defaultInstance.initFields();
      }

      // @@protoc_insertion_point(class_scope:PushNetSceneSync)
    }

  /**
   * Read-only view of PushNetSceneSync and its Builder; the list accessors typed with
   * syncWrapOrBuilder exist only on the message class.
   */
  public interface PushNetSceneSyncOrBuilder extends
      // @@protoc_insertion_point(interface_extends:PushNetSceneSync)
      MessageLiteOrBuilder {

    /**
     * <code>optional bytes newKey = 1;</code>
     */
    boolean hasNewKey();
    /**
     * <code>optional bytes newKey = 1;</code>
     */
    ByteString getNewKey();

    /**
     * <code>optional int64 selector = 2;</code>
     */
    boolean hasSelector();
    /**
     * <code>optional int64 selector = 2;</code>
     */
    long getSelector();

    /**
     * <code>repeated .syncWrap syncData = 3;</code>
     */
    List<syncWrap> 
        getSyncDataList();
    /**
     * <code>repeated .syncWrap syncData = 3;</code>
     */
    syncWrap getSyncData(int index);
    /**
     * <code>repeated .syncWrap syncData = 3;</code>
     */
    int getSyncDataCount();
  }

  /**
 * Protobuf type {@code ResponseNetSceneSync}
 */
public static final class ResponseNetSceneSync
    extends GeneratedMessageLite implements ResponseNetSceneSyncOrBuilder
{
  /**
   * Immutable response with an int32 rcode on field 4, bytes newKey on field 1, int64 selector on
   * field 2 and repeated syncWrap entries on field 3. Presence bits follow declaration order
   * rather than field numbers: rcode 0x1, newKey 0x2, selector 0x4; 0x8 belongs to the list and
   * only means a mutable copy in the Builder or during parsing.
   */
  private static final long serialVersionUID = 0L;
    // Use ResponseNetSceneSync.newBuilder() to construct.
      private ResponseNetSceneSync(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
      }
      private ResponseNetSceneSync(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
      }

      private static final ResponseNetSceneSync defaultInstance;
      public static ResponseNetSceneSync getDefaultInstance() {
        return defaultInstance;
      }

      public ResponseNetSceneSync getDefaultInstanceForType() {
        return defaultInstance;
      }

      private final ByteString unknownFields;
      private ResponseNetSceneSync(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        initFields();
        // Bit 0x8 of this local marks that the parse allocated its own entry list.
        int mutable_bitField0_ = 0;
        ByteString.Output unknownFieldsOutput =
            ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput =
            CodedOutputStream.newInstance(unknownFieldsOutput);
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // Tag 10 = field 1 bytes, which is newKey here, so bit 0x2 rather than 0x1.
                bitField0_ |= 0x00000002;
                newKey_ = input.readBytes();
                break;
              }
              case 16: {
                // Tag 16 = field 2 varint: selector, bit 0x4.
                bitField0_ |= 0x00000004;
                selector_ = input.readInt64();
                break;
              }
              // Tag 26 = (3 << 3) | 2: one syncWrap appended per record, in wire order.
              case 26: {
                if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                  syncData_ = new ArrayList<syncWrap>();
                  mutable_bitField0_ |= 0x00000008;
                }
                syncData_.add(input.readMessage(syncWrap.PARSER, extensionRegistry));
                break;
              }
              // Tag 32 = (4 << 3) | 0: rcode, bit 0x1. Tags are matched by value, so rcode may
              // come before, after or between the other fields on the wire.
              case 32: {
                bitField0_ |= 0x00000001;
                rcode_ = input.readInt32();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          // Freezes the list on success and failure alike.
          if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
            syncData_ = Collections.unmodifiableList(syncData_);
          }
          try {
            unknownFieldsCodedOutput.flush();
          } catch (IOException e) {
          } finally {
            unknownFields = unknownFieldsOutput.toByteString();
          }
          makeExtensionsImmutable();
        }
      }
      /**
       * Parser behind the static parse methods and Builder.mergeFrom.
       */
      public static Parser<ResponseNetSceneSync> PARSER =
          new AbstractParser<ResponseNetSceneSync>() {
        public ResponseNetSceneSync parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new ResponseNetSceneSync(input, extensionRegistry);
        }
      };

      public Parser<ResponseNetSceneSync> getParserForType() {
        return PARSER;
      }

      private int bitField0_;
      public static final int RCODE_FIELD_NUMBER = 4;
      /**
       * Without its bit, rcode reads as 0, which can be told apart from a sent 0 only through
       * hasRcode.
       */
      private int rcode_;
      /**
       * <code>optional int32 rcode = 4;</code>
       */
      public boolean hasRcode() {
        // Bit 0x1, despite rcode having the highest field number.
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int32 rcode = 4;</code>
       */
      public int getRcode() {
        return rcode_;
      }

      public static final int NEWKEY_FIELD_NUMBER = 1;
      private ByteString newKey_;
      /**
       * <code>optional bytes newKey = 1;</code>
       */
      public boolean hasNewKey() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional bytes newKey = 1;</code>
       */
      public ByteString getNewKey() {
        return newKey_;
      }

      public static final int SELECTOR_FIELD_NUMBER = 2;
      private long selector_;
      /**
       * <code>optional int64 selector = 2;</code>
       */
      public boolean hasSelector() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional int64 selector = 2;</code>
       */
      public long getSelector() {
        return selector_;
      }

      public static final int SYNCDATA_FIELD_NUMBER = 3;
      private List<syncWrap> syncData_;
      /**
       * <code>repeated .syncWrap syncData = 3;</code>
       */
      public List<syncWrap> getSyncDataList() {
        // The message's own read-only list; empty when no entries were sent.
        return syncData_;
      }
      /**
       * <code>repeated .syncWrap syncData = 3;</code>
       */
      public List<? extends syncWrapOrBuilder>
          getSyncDataOrBuilderList() {
        return syncData_;
      }
      /**
       * <code>repeated .syncWrap syncData = 3;</code>
       */
      public int getSyncDataCount() {
        return syncData_.size();
      }
      /**
       * <code>repeated .syncWrap syncData = 3;</code>
       */
      public syncWrap getSyncData(int index) {
        return syncData_.get(index);
      }
      /**
       * <code>repeated .syncWrap syncData = 3;</code>
       */
      public syncWrapOrBuilder getSyncDataOrBuilder(
          int index) {
        return syncData_.get(index);
      }

      private void initFields() {
        // All four fields start empty or zero; the list is the shared immutable empty list.
        rcode_ = 0;
        newKey_ = ByteString.EMPTY;
        selector_ = 0L;
        syncData_ = Collections.emptyList();
      }
      private byte memoizedIsInitialized = -1;
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      public void writeTo(CodedOutputStream output)
                          throws IOException {
        getSerializedSize();
        // Output follows field numbers, so newKey, selector and the entries go first and rcode
        // last, despite rcode holding bit 0x1.
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeBytes(1, newKey_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeInt64(2, selector_);
        }
        for (int i = 0; i < syncData_.size(); i++) {
          output.writeMessage(3, syncData_.get(i));
        }
        // rcode is written after every list entry.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeInt32(4, rcode_);
        }
        output.writeRawBytes(unknownFields);
      }

      private int memoizedSerializedSize = -1;
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream
            .computeBytesSize(1, newKey_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          size += CodedOutputStream
            .computeInt64Size(2, selector_);
        }
        for (int i = 0; i < syncData_.size(); i++) {
          size += CodedOutputStream
            .computeMessageSize(3, syncData_.get(i));
        }
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // rcode 0 with its bit set costs 2 bytes; rcode -1 costs 1 + 10 = 11 because negative
          // int32 values are sign-extended.
          size += CodedOutputStream
            .computeInt32Size(4, rcode_);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
      }

      protected Object writeReplace()
          throws java.io.ObjectStreamException {
        return super.writeReplace();
      }

      /**
       * Empty input gives a response with nothing present and no entries.
       */
      public static ResponseNetSceneSync parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static ResponseNetSceneSync parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static ResponseNetSceneSync parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static ResponseNetSceneSync parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static ResponseNetSceneSync parseFrom(InputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static ResponseNetSceneSync parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }
      /**
       * Length-prefixed read; returns null at end of stream.
       */
      public static ResponseNetSceneSync parseDelimitedFrom(InputStream input)
          throws IOException {
        return PARSER.parseDelimitedFrom(input);
      }
      public static ResponseNetSceneSync parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }
      public static ResponseNetSceneSync parseFrom(
          CodedInputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static ResponseNetSceneSync parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }

      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      public static Builder newBuilder(ResponseNetSceneSync prototype) {
        return newBuilder().mergeFrom(prototype);
      }
      public Builder toBuilder() { return newBuilder(this); }

      /**
       * Protobuf type {@code ResponseNetSceneSync}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            ResponseNetSceneSync, Builder>
          implements ResponseNetSceneSyncOrBuilder {
        // Construct using ResponseNetSceneSync.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        private static Builder create() {
          return new Builder();
        }

        public Builder clear() {
          // Resets all four fields and clears bits 0x1 to 0x8, so the list will be reallocated on
          // the next add.
          super.clear();
          rcode_ = 0;
          bitField0_ = (bitField0_ & ~0x00000001);
          newKey_ = ByteString.EMPTY;
          bitField0_ = (bitField0_ & ~0x00000002);
          selector_ = 0L;
          bitField0_ = (bitField0_ & ~0x00000004);
          syncData_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000008);
          return this;
        }

        public Builder clone() {
          // Both builders end up sharing one read-only list with bit 0x8 off, so each copies
          // before its first edit.
          return create().mergeFrom(buildPartial());
        }

        public ResponseNetSceneSync getDefaultInstanceForType() {
          return ResponseNetSceneSync.getDefaultInstance();
        }

        public ResponseNetSceneSync build() {
          // The check always passes; nothing here is required.
          ResponseNetSceneSync result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        public ResponseNetSceneSync buildPartial() {
          ResponseNetSceneSync result = new ResponseNetSceneSync(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          result.rcode_ = rcode_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          result.newKey_ = newKey_;
          if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
          }
          result.selector_ = selector_;
          // Same hand-off as in PushNetSceneSync, with bit 0x8: the message gets a read-only view
          // and the builder copies before its next edit.
          if (((bitField0_ & 0x00000008) == 0x00000008)) {
            syncData_ = Collections.unmodifiableList(syncData_);
            bitField0_ = (bitField0_ & ~0x00000008);
          }
          result.syncData_ = syncData_;
          // Bits 0x1, 0x2 and 0x4 carry over; 0x8 never reaches the message.
          result.bitField0_ = to_bitField0_;
          return result;
        }

        public Builder mergeFrom(ResponseNetSceneSync other) {
          if (other == ResponseNetSceneSync.getDefaultInstance()) return this;
          // rcode, newKey and selector each overwrite only when present in other; entries from
          // other are appended after the builder's own.
          if (other.hasRcode()) {
            setRcode(other.getRcode());
          }
          if (other.hasNewKey()) {
            setNewKey(other.getNewKey());
          }
          if (other.hasSelector()) {
            setSelector(other.getSelector());
          }
          if (!other.syncData_.isEmpty()) {
            // Borrowing other's list avoids a copy when this builder has no entries; clearing 0x8
            // forces a copy before any edit, so other's list is never modified.
            if (syncData_.isEmpty()) {
              syncData_ = other.syncData_;
              bitField0_ = (bitField0_ & ~0x00000008);
            } else {
              ensureSyncDataIsMutable();
              syncData_.addAll(other.syncData_);
            }
            
          }
          setUnknownFields(
              getUnknownFields().concat(other.unknownFields));
          return this;
        }

        public final boolean isInitialized() {
          return true;
        }

        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          ResponseNetSceneSync parsedMessage = null;
          try {
            // A failed parse still merges what was read, entries included, before rethrowing.
            parsedMessage = (ResponseNetSceneSync) ResponseNetSceneSync.PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage = (ResponseNetSceneSync) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }
        private int bitField0_;

        private int rcode_ ;
        /**
         * <code>optional int32 rcode = 4;</code>
         */
        public boolean hasRcode() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 rcode = 4;</code>
         */
        public int getRcode() {
          return rcode_;
        }
        /**
         * <code>optional int32 rcode = 4;</code>
         */
        public Builder setRcode(int value) {
          // Marks rcode present even for 0, so a zero code is written explicitly.
          bitField0_ |= 0x00000001;
          rcode_ = value;
          
          return this;
        }
        /**
         * <code>optional int32 rcode = 4;</code>
         */
        public Builder clearRcode() {
          bitField0_ = (bitField0_ & ~0x00000001);
          rcode_ = 0;
          
          return this;
        }

        private ByteString newKey_ = ByteString.EMPTY;
        /**
         * <code>optional bytes newKey = 1;</code>
         */
        public boolean hasNewKey() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional bytes newKey = 1;</code>
         */
        public ByteString getNewKey() {
          return newKey_;
        }
        /**
         * <code>optional bytes newKey = 1;</code>
         */
        public Builder setNewKey(ByteString value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
          // Null was rejected above; the bytes are stored as given.
          newKey_ = value;
          
          return this;
        }
        /**
         * <code>optional bytes newKey = 1;</code>
         */
        public Builder clearNewKey() {
          bitField0_ = (bitField0_ & ~0x00000002);
          // Restores the empty ByteString and removes bit 0x2.
          newKey_ = getDefaultInstance().getNewKey();
          
          return this;
        }

        private long selector_ ;
        /**
         * <code>optional int64 selector = 2;</code>
         */
        public boolean hasSelector() {
          return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional int64 selector = 2;</code>
         */
        public long getSelector() {
          return selector_;
        }
        /**
         * <code>optional int64 selector = 2;</code>
         */
        public Builder setSelector(long value) {
          // Marks selector present even for 0.
          bitField0_ |= 0x00000004;
          selector_ = value;
          
          return this;
        }
        /**
         * <code>optional int64 selector = 2;</code>
         */
        public Builder clearSelector() {
          bitField0_ = (bitField0_ & ~0x00000004);
          selector_ = 0L;
          
          return this;
        }

        private List<syncWrap> syncData_ =
          Collections.emptyList();
        /**
         * Copy-on-write keyed on bit 0x8: the first edit copies the entries into a new ArrayList.
         */
        private void ensureSyncDataIsMutable() {
          if (!((bitField0_ & 0x00000008) == 0x00000008)) {
            syncData_ = new ArrayList<syncWrap>(syncData_);
            bitField0_ |= 0x00000008;
          }
        }

        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public List<syncWrap> getSyncDataList() {
          // Read-only wrapper over the builder's current list.
          return Collections.unmodifiableList(syncData_);
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public int getSyncDataCount() {
          return syncData_.size();
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public syncWrap getSyncData(int index) {
          return syncData_.get(index);
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder setSyncData(
            int index, syncWrap value) {
          if (value == null) {
    throw new NullPointerException();
  }
  ensureSyncDataIsMutable();
          syncData_.set(index, value);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder setSyncData(
            int index, syncWrap.Builder builderForValue) {
          ensureSyncDataIsMutable();
          // The entry builder is built now; later changes to it are not reflected in the list.
          syncData_.set(index, builderForValue.build());
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder addSyncData(syncWrap value) {
          if (value == null) {
    throw new NullPointerException();
  }
  ensureSyncDataIsMutable();
          syncData_.add(value);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder addSyncData(
            int index, syncWrap value) {
          if (value == null) {
    throw new NullPointerException();
  }
  ensureSyncDataIsMutable();
          syncData_.add(index, value);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder addSyncData(
            syncWrap.Builder builderForValue) {
          ensureSyncDataIsMutable();
          syncData_.add(builderForValue.build());
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder addSyncData(
            int index, syncWrap.Builder builderForValue) {
          ensureSyncDataIsMutable();
          syncData_.add(index, builderForValue.build());
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder addAllSyncData(
            Iterable<? extends syncWrap> values) {
          ensureSyncDataIsMutable();
          // Appends in iteration order; null elements throw NullPointerException.
          AbstractMessageLite.Builder.addAll(values, syncData_);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder clearSyncData() {
          // Back to the shared empty list with bit 0x8 off.
          syncData_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000008);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 3;</code>
         */
        public Builder removeSyncData(int index) {
          ensureSyncDataIsMutable();
          syncData_.remove(index);
          
          return this;
        }

        // @@protoc_insertion_point(builder_scope:ResponseNetSceneSync)
      }

      static {
        // Default instance: no code, key, selector or entries.
        defaultInstance = new ResponseNetSceneSync(true);
        defaultInstance.initFields();
      }

      // @@protoc_insertion_point(class_scope:ResponseNetSceneSync)
    }

  /**
   * Read-only view of ResponseNetSceneSync and its Builder, with rcode declared ahead of the
   * lower-numbered fields.
   */
  public interface ResponseNetSceneSyncOrBuilder extends
      // @@protoc_insertion_point(interface_extends:ResponseNetSceneSync)
      MessageLiteOrBuilder {

    /**
     * <code>optional int32 rcode = 4;</code>
     */
    boolean hasRcode();
    /**
     * <code>optional int32 rcode = 4;</code>
     */
    int getRcode();

    /**
     * <code>optional bytes newKey = 1;</code>
     */
    boolean hasNewKey();
    /**
     * <code>optional bytes newKey = 1;</code>
     */
    ByteString getNewKey();

    /**
     * <code>optional int64 selector = 2;</code>
     */
    boolean hasSelector();
    /**
     * <code>optional int64 selector = 2;</code>
     */
    long getSelector();

    /**
     * <code>repeated .syncWrap syncData = 3;</code>
     */
    List<syncWrap> 
        getSyncDataList();
    /**
     * <code>repeated .syncWrap syncData = 3;</code>
     */
    syncWrap getSyncData(int index);
    /**
     * <code>repeated .syncWrap syncData = 3;</code>
     */
    int getSyncDataCount();
  }

  /**
 * Protobuf type {@code RequestNetSceneSync}
 */
public static final class RequestNetSceneSync
    extends GeneratedMessageLite implements RequestNetSceneSyncOrBuilder
{
  /**
   * Immutable request with a head message from LZModelsPtlbuf on field 1 (bit 0x1), bytes syncKey
   * on field 2 (bit 0x2), int64 selector on field 3 (bit 0x4) and repeated syncWrap entries on
   * field 4; in the Builder and during parsing, bit 0x8 marks a private entry list. Key, selector
   * and entries sit one field number higher than in the response.
   */
  private static final long serialVersionUID = 0L;
    // Use RequestNetSceneSync.newBuilder() to construct.
      private RequestNetSceneSync(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
      }
      private RequestNetSceneSync(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
      }

      private static final RequestNetSceneSync defaultInstance;
      public static RequestNetSceneSync getDefaultInstance() {
        return defaultInstance;
      }

      public RequestNetSceneSync getDefaultInstanceForType() {
        return defaultInstance;
      }

      private final ByteString unknownFields;
      private RequestNetSceneSync(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        initFields();
        // Bit 0x8 of this local marks that the parse allocated its own entry list.
        int mutable_bitField0_ = 0;
        ByteString.Output unknownFieldsOutput =
            ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput =
            CodedOutputStream.newInstance(unknownFieldsOutput);
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // Tag 10 = (1 << 3) | 2: the head as a nested message. A repeated head in the same
                // input is merged into the earlier one through its builder instead of replacing
                // it; the bit is set only after the read succeeds.
                LZModelsPtlbuf.head.Builder subBuilder = null;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                  subBuilder = head_.toBuilder();
                }
                head_ = input.readMessage(LZModelsPtlbuf.head.PARSER, extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(head_);
                  head_ = subBuilder.buildPartial();
                }
                bitField0_ |= 0x00000001;
                break;
              }
              case 18: {
                // Tag 18 = (2 << 3) | 2: syncKey as raw bytes.
                bitField0_ |= 0x00000002;
                syncKey_ = input.readBytes();
                break;
              }
              case 24: {
                // Tag 24 = (3 << 3) | 0: selector.
                bitField0_ |= 0x00000004;
                selector_ = input.readInt64();
                break;
              }
              case 34: {
                // Tag 34 = (4 << 3) | 2: one syncWrap per record, appended in order; the first
                // record allocates the list.
                if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                  syncData_ = new ArrayList<syncWrap>();
                  mutable_bitField0_ |= 0x00000008;
                }
                syncData_.add(input.readMessage(syncWrap.PARSER, extensionRegistry));
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          // Freezes the entry list whether parsing finished or failed.
          if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
            syncData_ = Collections.unmodifiableList(syncData_);
          }
          try {
            unknownFieldsCodedOutput.flush();
          } catch (IOException e) {
          } finally {
            unknownFields = unknownFieldsOutput.toByteString();
          }
          makeExtensionsImmutable();
        }
      }
      /**
       * Parser behind the static parse methods and Builder.mergeFrom; the nested head is read
       * through the head type's own PARSER.
       */
      public static Parser<RequestNetSceneSync> PARSER =
          new AbstractParser<RequestNetSceneSync>() {
        public RequestNetSceneSync parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new RequestNetSceneSync(input, extensionRegistry);
        }
      };

      public Parser<RequestNetSceneSync> getParserForType() {
        return PARSER;
      }

      private int bitField0_;
      public static final int HEAD_FIELD_NUMBER = 1;
      /**
       * Never null: initFields uses the head type's shared default instance.
       */
      private LZModelsPtlbuf.head head_;
      /**
       * <code>optional .head head = 1;</code>
       */
      public boolean hasHead() {
        // Reports the bit; a sent but empty head counts as present.
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional .head head = 1;</code>
       */
      public LZModelsPtlbuf.head getHead() {
        return head_;
      }

      public static final int SYNCKEY_FIELD_NUMBER = 2;
      private ByteString syncKey_;
      /**
       * <code>optional bytes syncKey = 2;</code>
       */
      public boolean hasSyncKey() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional bytes syncKey = 2;</code>
       */
      public ByteString getSyncKey() {
        return syncKey_;
      }

      public static final int SELECTOR_FIELD_NUMBER = 3;
      private long selector_;
      /**
       * <code>optional int64 selector = 3;</code>
       */
      public boolean hasSelector() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional int64 selector = 3;</code>
       */
      public long getSelector() {
        return selector_;
      }

      public static final int SYNCDATA_FIELD_NUMBER = 4;
      private List<syncWrap> syncData_;
      /**
       * <code>repeated .syncWrap syncData = 4;</code>
       */
      public List<syncWrap> getSyncDataList() {
        return syncData_;
      }
      /**
       * <code>repeated .syncWrap syncData = 4;</code>
       */
      public List<? extends syncWrapOrBuilder>
          getSyncDataOrBuilderList() {
        return syncData_;
      }
      /**
       * <code>repeated .syncWrap syncData = 4;</code>
       */
      public int getSyncDataCount() {
        return syncData_.size();
      }
      /**
       * <code>repeated .syncWrap syncData = 4;</code>
       */
      public syncWrap getSyncData(int index) {
        return syncData_.get(index);
      }
      /**
       * <code>repeated .syncWrap syncData = 4;</code>
       */
      public syncWrapOrBuilder getSyncDataOrBuilder(
          int index) {
        return syncData_.get(index);
      }

      private void initFields() {
        // Head starts as its default instance, syncKey empty, selector 0 and the entries as the
        // shared empty list.
        head_ = LZModelsPtlbuf.head.getDefaultInstance();
        syncKey_ = ByteString.EMPTY;
        selector_ = 0L;
        syncData_ = Collections.emptyList();
      }
      private byte memoizedIsInitialized = -1;
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      public void writeTo(CodedOutputStream output)
                          throws IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // Writes tag 10, the head's size and its bytes; the size comes from the head's own
          // getSerializedSize.
          output.writeMessage(1, head_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeBytes(2, syncKey_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeInt64(3, selector_);
        }
        for (int i = 0; i < syncData_.size(); i++) {
          // Each entry is a separate tag-34 record in list order.
          output.writeMessage(4, syncData_.get(i));
        }
        output.writeRawBytes(unknownFields);
      }

      private int memoizedSerializedSize = -1;
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream
            .computeMessageSize(1, head_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // A syncKey of 16 bytes costs 1 + 1 + 16 = 18; an explicitly set empty key still costs
          // 2.
          size += CodedOutputStream
            .computeBytesSize(2, syncKey_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          size += CodedOutputStream
            .computeInt64Size(3, selector_);
        }
        for (int i = 0; i < syncData_.size(); i++) {
          // Per entry: 1 tag byte + length varint + body; a syncWrap with cmd 300 and no rawData
          // has a 3-byte body, so 5 bytes.
          size += CodedOutputStream
            .computeMessageSize(4, syncData_.get(i));
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
      }

      protected Object writeReplace()
          throws java.io.ObjectStreamException {
        return super.writeReplace();
      }

      /**
       * Empty input gives a request with nothing present and no entries.
       */
      public static RequestNetSceneSync parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static RequestNetSceneSync parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static RequestNetSceneSync parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static RequestNetSceneSync parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static RequestNetSceneSync parseFrom(InputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static RequestNetSceneSync parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }
      /**
       * Length-prefixed read; returns null at end of stream.
       */
      public static RequestNetSceneSync parseDelimitedFrom(InputStream input)
          throws IOException {
        return PARSER.parseDelimitedFrom(input);
      }
      public static RequestNetSceneSync parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }
      public static RequestNetSceneSync parseFrom(
          CodedInputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static RequestNetSceneSync parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }

      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      public static Builder newBuilder(RequestNetSceneSync prototype) {
        return newBuilder().mergeFrom(prototype);
      }
      public Builder toBuilder() { return newBuilder(this); }

      /**
       * Protobuf type {@code RequestNetSceneSync}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            RequestNetSceneSync, Builder>
          implements RequestNetSceneSyncOrBuilder {
        // Construct using RequestNetSceneSync.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        private static Builder create() {
          return new Builder();
        }

        public Builder clear() {
          super.clear();
          // Head back to its default, key empty, selector 0 and the shared empty list, with bits
          // 0x1 to 0x8 cleared.
          head_ = LZModelsPtlbuf.head.getDefaultInstance();
          bitField0_ = (bitField0_ & ~0x00000001);
          syncKey_ = ByteString.EMPTY;
          bitField0_ = (bitField0_ & ~0x00000002);
          selector_ = 0L;
          bitField0_ = (bitField0_ & ~0x00000004);
          syncData_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000008);
          return this;
        }

        public Builder clone() {
          // Both builders end up sharing the head object and one read-only list; edits replace the
          // head and copy the list first.
          return create().mergeFrom(buildPartial());
        }

        public RequestNetSceneSync getDefaultInstanceForType() {
          return RequestNetSceneSync.getDefaultInstance();
        }

        public RequestNetSceneSync build() {
          // Unlike the other messages, the nested head is of a type whose initialization check is
          // not part of this class; build throws if the built request reports itself
          // uninitialized.
          RequestNetSceneSync result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        public RequestNetSceneSync buildPartial() {
          RequestNetSceneSync result = new RequestNetSceneSync(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          // The head is shared by reference; later builder changes go through mergeHead or
          // setHead, which store a new object, so the built message is not affected.
          result.head_ = head_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          result.syncKey_ = syncKey_;
          if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
          }
          result.selector_ = selector_;
          // Hands off the entry list read-only and clears 0x8 so the builder copies before its
          // next edit.
          if (((bitField0_ & 0x00000008) == 0x00000008)) {
            syncData_ = Collections.unmodifiableList(syncData_);
            bitField0_ = (bitField0_ & ~0x00000008);
          }
          result.syncData_ = syncData_;
          result.bitField0_ = to_bitField0_;
          return result;
        }

        public Builder mergeFrom(RequestNetSceneSync other) {
          if (other == RequestNetSceneSync.getDefaultInstance()) return this;
          if (other.hasHead()) {
            // A present head is merged into the builder's head field by field via mergeHead,
            // rather than replaced.
            mergeHead(other.getHead());
          }
          if (other.hasSyncKey()) {
            setSyncKey(other.getSyncKey());
          }
          if (other.hasSelector()) {
            setSelector(other.getSelector());
          }
          // Entries from other are appended; with no entries yet the builder borrows other's list
          // and copies it before any edit.
          if (!other.syncData_.isEmpty()) {
            if (syncData_.isEmpty()) {
              syncData_ = other.syncData_;
              bitField0_ = (bitField0_ & ~0x00000008);
            } else {
              ensureSyncDataIsMutable();
              syncData_.addAll(other.syncData_);
            }
            
          }
          setUnknownFields(
              getUnknownFields().concat(other.unknownFields));
          return this;
        }

        public final boolean isInitialized() {
          return true;
        }

        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          RequestNetSceneSync parsedMessage = null;
          try {
            // A failed parse still merges what was read before rethrowing.
            parsedMessage = (RequestNetSceneSync) RequestNetSceneSync.PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage = (RequestNetSceneSync) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }
        private int bitField0_;

        private LZModelsPtlbuf.head head_ = LZModelsPtlbuf.head.getDefaultInstance();
        /**
         * <code>optional .head head = 1;</code>
         */
        public boolean hasHead() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional .head head = 1;</code>
         */
        public LZModelsPtlbuf.head getHead() {
          return head_;
        }
        /**
         * <code>optional .head head = 1;</code>
         */
        public Builder setHead(LZModelsPtlbuf.head value) {
          // Null is rejected; clearHead resets to the default instance.
          if (value == null) {
            throw new NullPointerException();
          }
          head_ = value;
          
          bitField0_ |= 0x00000001;
          return this;
        }
        /**
         * <code>optional .head head = 1;</code>
         */
        public Builder setHead(
            LZModelsPtlbuf.head.Builder builderForValue) {
          // Unlike setHead with a finished head, this goes through build(), which throws if the
          // head builder's content is not initialized.
          head_ = builderForValue.build();
          
          bitField0_ |= 0x00000001;
          return this;
        }
        /**
         * <code>optional .head head = 1;</code>
         */
        public Builder mergeHead(LZModelsPtlbuf.head value) {
          // A non-default head already present is merged with the incoming one through a fresh
          // head builder; otherwise the incoming head simply replaces it. The identity test
          // against the default avoids a pointless copy.
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
              head_ != LZModelsPtlbuf.head.getDefaultInstance()) {
            head_ =
              LZModelsPtlbuf.head.newBuilder(head_).mergeFrom(value).buildPartial();
          } else {
            head_ = value;
          }
          
          bitField0_ |= 0x00000001;
          return this;
        }
        /**
         * <code>optional .head head = 1;</code>
         */
        public Builder clearHead() {
          // The default instance goes back in so getHead never returns null.
          head_ = LZModelsPtlbuf.head.getDefaultInstance();
          
          bitField0_ = (bitField0_ & ~0x00000001);
          return this;
        }

        private ByteString syncKey_ = ByteString.EMPTY;
        /**
         * <code>optional bytes syncKey = 2;</code>
         */
        public boolean hasSyncKey() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional bytes syncKey = 2;</code>
         */
        public ByteString getSyncKey() {
          return syncKey_;
        }
        /**
         * <code>optional bytes syncKey = 2;</code>
         */
        public Builder setSyncKey(ByteString value) {
          // Null is rejected; clearSyncKey restores the empty key.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
          syncKey_ = value;
          
          return this;
        }
        /**
         * <code>optional bytes syncKey = 2;</code>
         */
        public Builder clearSyncKey() {
          bitField0_ = (bitField0_ & ~0x00000002);
          // Restores the default's empty ByteString and removes bit 0x2.
          syncKey_ = getDefaultInstance().getSyncKey();
          
          return this;
        }

        private long selector_ ;
        /**
         * <code>optional int64 selector = 3;</code>
         */
        public boolean hasSelector() {
          return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional int64 selector = 3;</code>
         */
        public long getSelector() {
          return selector_;
        }
        /**
         * <code>optional int64 selector = 3;</code>
         */
        public Builder setSelector(long value) {
          // Marks selector present even for 0.
          bitField0_ |= 0x00000004;
          selector_ = value;
          
          return this;
        }
        /**
         * <code>optional int64 selector = 3;</code>
         */
        public Builder clearSelector() {
          bitField0_ = (bitField0_ & ~0x00000004);
          selector_ = 0L;
          
          return this;
        }

        private List<syncWrap> syncData_ =
          Collections.emptyList();
        private void ensureSyncDataIsMutable() {
          // The first edit since construction, clear, buildPartial or a borrowed list copies into
          // a new ArrayList and sets 0x8.
          if (!((bitField0_ & 0x00000008) == 0x00000008)) {
            syncData_ = new ArrayList<syncWrap>(syncData_);
            bitField0_ |= 0x00000008;
          }
        }

        /**
         * <code>repeated .syncWrap syncData = 4;</code>
         */
        public List<syncWrap> getSyncDataList() {
          return Collections.unmodifiableList(syncData_);
        }
        /**
         * <code>repeated .syncWrap syncData = 4;</code>
         */
        public int getSyncDataCount() {
          return syncData_.size();
        }
        /**
         * <code>repeated .syncWrap syncData = 4;</code>
         */
        public syncWrap getSyncData(int index) {
          return syncData_.get(index);
        }
        /**
         * <code>repeated .syncWrap syncData = 4;</code>
         */
        public Builder setSyncData(
            int index, syncWrap value) {
          if (value == null) {
    throw new NullPointerException();
  }
  ensureSyncDataIsMutable();
          // Replaces the entry at index; index must be within 0 to count - 1.
          syncData_.set(index, value);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 4;</code>
         */
        public Builder setSyncData(
            int index, syncWrap.Builder builderForValue) {
          ensureSyncDataIsMutable();
          syncData_.set(index, builderForValue.build());
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 4;</code>
         */
        public Builder addSyncData(syncWrap value) {
          if (value == null) {
    throw new NullPointerException();
  }
  ensureSyncDataIsMutable();
          syncData_.add(value);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 4;</code>
         */
        public Builder addSyncData(
            int index, syncWrap value) {
          if (value == null) {
    throw new NullPointerException();
  }
  ensureSyncDataIsMutable();
          // index may equal the count to append; a larger index throws IndexOutOfBoundsException.
          syncData_.add(index, value);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 4;</code>
         */
        public Builder addSyncData(
            syncWrap.Builder builderForValue) {
          ensureSyncDataIsMutable();
          syncData_.add(builderForValue.build());
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 4;</code>
         */
        public Builder addSyncData(
            int index, syncWrap.Builder builderForValue) {
          ensureSyncDataIsMutable();
          syncData_.add(index, builderForValue.build());
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 4;</code>
         */
        public Builder addAllSyncData(
            Iterable<? extends syncWrap> values) {
          ensureSyncDataIsMutable();
          // Appends in iteration order; null elements throw NullPointerException.
          AbstractMessageLite.Builder.addAll(values, syncData_);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 4;</code>
         */
        public Builder clearSyncData() {
          // Shared empty list and bit 0x8 off; the next add allocates anew.
          syncData_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000008);
          
          return this;
        }
        /**
         * <code>repeated .syncWrap syncData = 4;</code>
         */
        public Builder removeSyncData(int index) {
          ensureSyncDataIsMutable();
          // Later entries shift down by one.
          syncData_.remove(index);
          
          return this;
        }

        // @@protoc_insertion_point(builder_scope:RequestNetSceneSync)
      }

      static {
        // Default instance: default head, empty key, selector 0 and no entries.
        defaultInstance = new RequestNetSceneSync(true);
        defaultInstance.initFields();
      }

      // @@protoc_insertion_point(class_scope:RequestNetSceneSync)
    }

  /**
   * Read-only view of RequestNetSceneSync and its Builder.
   */
  public interface RequestNetSceneSyncOrBuilder extends
      // @@protoc_insertion_point(interface_extends:RequestNetSceneSync)
      MessageLiteOrBuilder {

    /**
     * <code>optional .head head = 1;</code>
     */
    boolean hasHead();
    /**
     * <code>optional .head head = 1;</code>
     */
    LZModelsPtlbuf.head getHead();

    /**
     * <code>optional bytes syncKey = 2;</code>
     */
    boolean hasSyncKey();
    /**
     * <code>optional bytes syncKey = 2;</code>
     */
    ByteString getSyncKey();

    /**
     * <code>optional int64 selector = 3;</code>
     */
    boolean hasSelector();
    /**
     * <code>optional int64 selector = 3;</code>
     */
    long getSelector();

    /**
     * <code>repeated .syncWrap syncData = 4;</code>
     */
    List<syncWrap> 
        getSyncDataList();
    /**
     * <code>repeated .syncWrap syncData = 4;</code>
     */
    syncWrap getSyncData(int index);
    /**
     * <code>repeated .syncWrap syncData = 4;</code>
     */
    int getSyncDataCount();
  }

  /**
 * Protobuf type {@code syncWrap}
 */
public static final class syncWrap
    extends GeneratedMessageLite implements syncWrapOrBuilder
{
  /**
   * Immutable entry of the sync lists: an int32 cmd on field 1 (bit 0x1) and opaque rawData bytes
   * on field 2 (bit 0x2). The bytes are neither checked nor decoded here; RequestNetSceneSync,
   * ResponseNetSceneSync and PushNetSceneSync each carry a list of these.
   */
  private static final long serialVersionUID = 0L;
    // Use syncWrap.newBuilder() to construct.
      private syncWrap(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
      }
      private syncWrap(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
      }

      private static final syncWrap defaultInstance;
      public static syncWrap getDefaultInstance() {
        return defaultInstance;
      }

      public syncWrap getDefaultInstanceForType() {
        return defaultInstance;
      }

      private final ByteString unknownFields;
      private syncWrap(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        initFields();
        ByteString.Output unknownFieldsOutput =
            ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput =
            CodedOutputStream.newInstance(unknownFieldsOutput);
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 = (1 << 3) | 0: cmd as a varint.
              case 8: {
                bitField0_ |= 0x00000001;
                cmd_ = input.readInt32();
                break;
              }
              // Tag 18 = (2 << 3) | 2: rawData, kept exactly as read.
              case 18: {
                bitField0_ |= 0x00000002;
                rawData_ = input.readBytes();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          try {
            unknownFieldsCodedOutput.flush();
          } catch (IOException e) {
          } finally {
            unknownFields = unknownFieldsOutput.toByteString();
          }
          makeExtensionsImmutable();
        }
      }
      /**
       * Also passed to readMessage by the three sync messages to read each list entry from its
       * length-delimited record.
       */
      public static Parser<syncWrap> PARSER =
          new AbstractParser<syncWrap>() {
        public syncWrap parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new syncWrap(input, extensionRegistry);
        }
      };

      public Parser<syncWrap> getParserForType() {
        return PARSER;
      }

      private int bitField0_;
      public static final int CMD_FIELD_NUMBER = 1;
      private int cmd_;
      /**
       * <code>optional int32 cmd = 1;</code>
       */
      public boolean hasCmd() {
        // True only when cmd was sent or set, including a sent 0.
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int32 cmd = 1;</code>
       */
      public int getCmd() {
        return cmd_;
      }

      public static final int RAWDATA_FIELD_NUMBER = 2;
      /**
       * Never null: initFields sets the empty ByteString.
       */
      private ByteString rawData_;
      /**
       * <code>optional bytes rawData = 2;</code>
       */
      public boolean hasRawData() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional bytes rawData = 2;</code>
       */
      public ByteString getRawData() {
        // ByteString is immutable, so handing it out does not let callers change the message.
        return rawData_;
      }

      private void initFields() {
        cmd_ = 0;
        rawData_ = ByteString.EMPTY;
      }
      private byte memoizedIsInitialized = -1;
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
      }

      public void writeTo(CodedOutputStream output)
                          throws IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeInt32(1, cmd_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeBytes(2, rawData_);
        }
        output.writeRawBytes(unknownFields);
      }

      private int memoizedSerializedSize = -1;
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // cmd 1 costs 2 bytes; a negative cmd is sign-extended and costs 11.
          size += CodedOutputStream
            .computeInt32Size(1, cmd_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // rawData of n bytes, n under 128, costs 1 tag + 1 length + n; 200 bytes need a 2-byte
          // length, so 1 + 2 + 200 = 203.
          size += CodedOutputStream
            .computeBytesSize(2, rawData_);
        }
        size += unknownFields.size();
        // Containers read this cached size when writing each entry's length prefix and again
        // inside writeTo.
        memoizedSerializedSize = size;
        return size;
      }

      protected Object writeReplace()
          throws java.io.ObjectStreamException {
        return super.writeReplace();
      }

      /**
       * Standalone parse of one entry; empty input gives cmd 0 and empty rawData, both absent.
       */
      public static syncWrap parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static syncWrap parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static syncWrap parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static syncWrap parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static syncWrap parseFrom(InputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static syncWrap parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }
      /**
       * Length-prefixed read; returns null at end of stream.
       */
      public static syncWrap parseDelimitedFrom(InputStream input)
          throws IOException {
        return PARSER.parseDelimitedFrom(input);
      }
      public static syncWrap parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }
      public static syncWrap parseFrom(
          CodedInputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static syncWrap parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }

      public static Builder newBuilder() { return Builder.create(); }
      public Builder newBuilderForType() { return newBuilder(); }
      public static Builder newBuilder(syncWrap prototype) {
        // Copies only the fields present in prototype.
        return newBuilder().mergeFrom(prototype);
      }
      public Builder toBuilder() { return newBuilder(this); }

      /**
       * Protobuf type {@code syncWrap}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            syncWrap, Builder>
          implements syncWrapOrBuilder {
        // Construct using syncWrap.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        private static Builder create() {
          return new Builder();
        }

        public Builder clear() {
          super.clear();
          // cmd 0 and empty rawData, both bits off.
          cmd_ = 0;
          bitField0_ = (bitField0_ & ~0x00000001);
          rawData_ = ByteString.EMPTY;
          bitField0_ = (bitField0_ & ~0x00000002);
          return this;
        }

        public Builder clone() {
          // The values are a primitive and an immutable ByteString, so the clone shares nothing
          // that either builder can change.
          return create().mergeFrom(buildPartial());
        }

        public syncWrap getDefaultInstanceForType() {
          return syncWrap.getDefaultInstance();
        }

        public syncWrap build() {
          // The check always passes; no field is required.
          syncWrap result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        public syncWrap buildPartial() {
          // Copies both values and only the bits that were set.
          syncWrap result = new syncWrap(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          result.cmd_ = cmd_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          result.rawData_ = rawData_;
          result.bitField0_ = to_bitField0_;
          return result;
        }

        public Builder mergeFrom(syncWrap other) {
          // Merging the shared default changes nothing, so it returns at once.
          if (other == syncWrap.getDefaultInstance()) return this;
          // A present cmd or rawData in other replaces the builder's; rawData is replaced whole,
          // never concatenated. Builder {cmd 1, rawData A} merged with {rawData B} gives {cmd 1,
          // rawData B}.
          if (other.hasCmd()) {
            setCmd(other.getCmd());
          }
          if (other.hasRawData()) {
            setRawData(other.getRawData());
          }
          setUnknownFields(
              getUnknownFields().concat(other.unknownFields));
          return this;
        }

        public final boolean isInitialized() {
          return true;
        }

        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          // A failed parse still merges what was read before rethrowing.
          syncWrap parsedMessage = null;
          try {
            parsedMessage = (syncWrap) syncWrap.PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage = (syncWrap) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }
        private int bitField0_;

        private int cmd_ ;
        /**
         * <code>optional int32 cmd = 1;</code>
         */
        public boolean hasCmd() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 cmd = 1;</code>
         */
        public int getCmd() {
          return cmd_;
        }
        /**
         * <code>optional int32 cmd = 1;</code>
         */
        public Builder setCmd(int value) {
          // Marks cmd present even for 0.
          bitField0_ |= 0x00000001;
          cmd_ = value;
          
          return this;
        }
        /**
         * <code>optional int32 cmd = 1;</code>
         */
        public Builder clearCmd() {
          bitField0_ = (bitField0_ & ~0x00000001);
          cmd_ = 0;
          
          return this;
        }

        private ByteString rawData_ = ByteString.EMPTY;
        /**
         * <code>optional bytes rawData = 2;</code>
         */
        public boolean hasRawData() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional bytes rawData = 2;</code>
         */
        public ByteString getRawData() {
          return rawData_;
        }
        /**
         * <code>optional bytes rawData = 2;</code>
         */
        public Builder setRawData(ByteString value) {
          // Null is rejected; clearRawData restores the empty default.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
          rawData_ = value;
          
          return this;
        }
        /**
         * <code>optional bytes rawData = 2;</code>
         */
        public Builder clearRawData() {
          bitField0_ = (bitField0_ & ~0x00000002);
          // Empty ByteString from the default instance, bit 0x2 removed.
          rawData_ = getDefaultInstance().getRawData();
          
          return this;
        }

        // @@protoc_insertion_point(builder_scope:syncWrap)
      }

      static {
        // Default instance: cmd 0 and empty rawData.
        defaultInstance = new syncWrap(true);
        defaultInstance.initFields();
      }

      // @@protoc_insertion_point(class_scope:syncWrap)
    }

  /**
   * Read-only view of syncWrap and its Builder; the container messages hand entries out through it
   * from getSyncDataOrBuilder.
   */
  public interface syncWrapOrBuilder extends
      // @@protoc_insertion_point(interface_extends:syncWrap)
      MessageLiteOrBuilder {

    /**
     * <code>optional int32 cmd = 1;</code>
     */
    boolean hasCmd();
    /**
     * <code>optional int32 cmd = 1;</code>
     */
    int getCmd();

    /**
     * <code>optional bytes rawData = 2;</code>
     */
    boolean hasRawData();
    /**
     * <code>optional bytes rawData = 2;</code>
     */
    ByteString getRawData();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
