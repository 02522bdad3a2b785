/*
 * Defines three protobuf-lite messages: Prompt (an int and two text fields), image (a text name,
 * raw bytes and two ints) and head (fourteen int, long and text fields). Each has an immutable
 * message class, a mutable Builder and a shared PARSER. Input enters through the static parseFrom
 * methods, which hand a CodedInputStream to PARSER, whose parsePartialFrom runs a private
 * constructor that reads the stream tag by tag. Output leaves through writeTo, which first calls
 * getSerializedSize. Builders collect values through setters and produce messages through build or
 * buildPartial, and toBuilder merges a message back into a fresh builder. In every class a bit
 * field records which optional fields are present, only present fields are written, and
 * unrecognised tags are kept as raw bytes and written back unchanged.
 */
package com.dorvinia.cylavik.protocol;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Serves only as a container for the message types below; the private constructor on the next line
 * keeps it from being instantiated.
 */
public final class LZModelsPtlbuf {
   private LZModelsPtlbuf() {}
   /**
    * The body is empty, so a registry passed here gains no entries for these messages, and parsing
    * with or without a registry reads these types the same way.
    */
   public static void registerAllExtensions(
      ExtensionRegistryLite registry) {}

   /**
    * Protobuf type {@code Prompt}
    */
   public static final class Prompt extends
       GeneratedMessageLite implements
       // @@protoc_insertion_point(message_implements:Prompt)
       PromptOrBuilder {
      // Use Prompt.newBuilder() to construct.
      private Prompt(
          GeneratedMessageLite.Builder builder) {
        super(builder);
        // Takes over the unknown bytes the builder holds, so fields this class does not recognise
        // survive a build and are written back by writeTo.
        this.unknownFields = builder.getUnknownFields();
      }
      /**
       * Used only by the static block at the end of the class to create the default instance; it
       * sets no field values, which is why initFields is called right after it there.
       */
      private Prompt(boolean noInit) { this.unknownFields = ByteString.EMPTY;}

      /**
       * One shared instance with every field at its default and no presence bits set;
       * Builder.mergeFrom compares against it by identity to skip a merge that would change
       * nothing.
       */
      private static final Prompt defaultInstance;
      public static Prompt getDefaultInstance() {
        return defaultInstance;
      }

      public Prompt getDefaultInstanceForType() {
        return defaultInstance;
      }

      /**
       * Raw bytes of every field this class did not recognise while parsing, in arrival order;
       * writeTo appends them after the known fields and getSerializedSize counts their length.
       */
      private final ByteString unknownFields;
      private Prompt(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Applies defaults before reading, so any field missing from the input reads as 0 or an
        // empty string rather than null.
        initFields();
        // Unrecognised fields are re-encoded into this in-memory buffer as they are met, then
        // frozen into unknownFields in the finally block.
        ByteString.Output unknownFieldsOutput =
            ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput =
            CodedOutputStream.newInstance(
                unknownFieldsOutput);
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at end of input, which ends the loop; an empty input therefore
            // gives a message with every field at its default and no presence bits set.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Receives every tag not matched below, including a known field number sent with
                // another wire type (field 1 as length-delimited arrives as tag 10, not 8); the
                // field is copied into the unknown buffer, and a false return stops parsing.
                if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is field 1 with wire type 0, since 1 << 3 | 0 = 8, so it holds a varint. If
              // the field appears twice, the later value overwrites the earlier one and the bit
              // stays set.
              case 8: {
                bitField0_ |= 0x00000001;
                type_ = input.readInt32();
                break;
              }
              // Tag 18 is field 2, length-delimited (2 << 3 | 2 = 18). The bytes are stored as
              // they are, and getMsg decodes them only when it is called.
              case 18: {
                ByteString bs = input.readBytes();
                bitField0_ |= 0x00000002;
                msg_ = bs;
                break;
              }
              // Tag 26 is field 3, length-delimited (3 << 3 | 2 = 26), kept as raw bytes in the
              // same way as field 2.
              case 26: {
                ByteString bs = input.readBytes();
                bitField0_ |= 0x00000004;
                action_ = bs;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Attaching the partly filled message lets Builder.mergeFrom keep the fields read before
          // the error instead of losing them.
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          // Other I/O failures are wrapped so that callers see a single exception type, which also
          // carries the partial message.
          throw new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          // Runs on success and on failure alike, so the unknown bytes gathered so far are
          // attached even to the partial message handed out with an exception.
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
       * Every static parseFrom overload ends up here; parsePartialFrom only runs the stream
       * constructor above, so parsing behaviour is defined entirely by that constructor.
       */
      public static Parser<Prompt> PARSER =
          new AbstractParser<Prompt>() {
        public Prompt parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new Prompt(input, extensionRegistry);
        }
      };

      @Override
      public Parser<Prompt> getParserForType() {
        return PARSER;
      }

      /**
       * Presence bits: 0x1 for type, 0x2 for msg and 0x4 for action. When a bit is clear, the
       * getter returns the default, and writeTo and getSerializedSize skip the field.
       */
      private int bitField0_;
      public static final int TYPE_FIELD_NUMBER = 1;
      private int type_;
      /**
       * <code>optional int32 type = 1;</code>
       *
       * <pre>
       * 类型
       * </pre>
       */
      public boolean hasType() {
        // Presence is tracked apart from the value, so a type explicitly parsed or set as 0 still
        // reports true here and is written out.
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int32 type = 1;</code>
       *
       * <pre>
       * 类型
       * </pre>
       */
      public int getType() {
        return type_;
      }

      public static final int MSG_FIELD_NUMBER = 2;
      /**
       * Holds either a String or a ByteString: parsing stores bytes, the builder may pass either,
       * and the getters below switch between the two forms as they are called.
       */
      private Object msg_;
      /**
       * <code>optional string msg = 2;</code>
       *
       * <pre>
       * 消息内容
       * </pre>
       */
      public boolean hasMsg() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional string msg = 2;</code>
       *
       * <pre>
       * 消息内容
       * </pre>
       */
      public String getMsg() {
        // Reads the field once into a local so that the instanceof test and the cast act on the
        // same object, even if the other getter has just switched the stored form.
        Object ref = msg_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          // The decoded String replaces the bytes only if they are valid UTF-8. Otherwise the
          // bytes stay, so getMsgBytes and writeTo still emit exactly the input bytes, and each
          // getMsg call decodes again.
          if (bs.isValidUtf8()) {
            msg_ = s;
          }
          return s;
        }
      }
      /**
       * <code>optional string msg = 2;</code>
       *
       * <pre>
       * 消息内容
       * </pre>
       */
      public ByteString
          getMsgBytes() {
        Object ref = msg_;
        if (ref instanceof String) {
          // Encodes a stored String to UTF-8 once and keeps the result, so repeated size checks
          // and writes do not encode it again; the stored form flips depending on which getter ran
          // last.
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          msg_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public static final int ACTION_FIELD_NUMBER = 3;
      /**
       * Same dual String-or-ByteString storage as msg_, with the same switching rules in the two
       * getters below.
       */
      private Object action_;
      /**
       * <code>optional string action = 3;</code>
       *
       * <pre>
       * 参数
       * </pre>
       */
      public boolean hasAction() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional string action = 3;</code>
       *
       * <pre>
       * 参数
       * </pre>
       */
      public String getAction() {
        Object ref = action_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          // Same caching rule as getMsg: for example, the bytes of "abc" are decoded once and then
          // kept as a String, while bytes that are not valid UTF-8 stay stored as bytes.
          if (bs.isValidUtf8()) {
            action_ = s;
          }
          return s;
        }
      }
      /**
       * <code>optional string action = 3;</code>
       *
       * <pre>
       * 参数
       * </pre>
       */
      public ByteString
          getActionBytes() {
        Object ref = action_;
        if (ref instanceof String) {
          // Converting here means a later getSerializedSize and writeTo reuse this ByteString
          // instead of encoding the text each time.
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          action_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * These defaults are used before parsing and by the default instance: 0 for the int and
       * empty strings for both text fields, matching the builder's starting values.
       */
      private void initFields() {
        type_ = 0;
        msg_ = "";
        action_ = "";
      }
      /**
       * Cache for isInitialized: -1 means not yet checked, 1 true and 0 false. With no required
       * fields the check always settles on 1.
       */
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
        // Called first for its side effect: it turns String fields into cached ByteStrings and
        // fixes the memoized size, so the bytes written here match the size already reported to
        // callers.
        getSerializedSize();
        // Fields go out in field-number order, each only if its presence bit is set, and the
        // unknown bytes are appended unchanged at the end.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeInt32(1, type_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeBytes(2, getMsgBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeBytes(3, getActionBytes());
        }
        output.writeRawBytes(unknownFields);
      }

      /**
       * -1 means not computed yet; after the first call the cached total is returned directly.
       */
      private int memoizedSerializedSize = -1;
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // For example, type = 1 costs 2 bytes (one tag byte, one value byte), while a negative
          // int32 is sign-extended to 64 bits and costs 11 (the tag plus 10 varint bytes).
          size += CodedOutputStream
            .computeInt32Size(1, type_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // A text field costs its tag, a varint length and its UTF-8 bytes: msg "hello" adds 1 +
          // 1 + 5 = 7 bytes.
          size += CodedOutputStream
            .computeBytesSize(2, getMsgBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          size += CodedOutputStream
            .computeBytesSize(3, getActionBytes());
        }
        // Unknown fields are counted at their stored length because writeTo copies them out byte
        // for byte.
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
      }

      private static final long serialVersionUID = 0L;
      @Override
      protected Object writeReplace()
          throws ObjectStreamException {
        // Java serialization of a Prompt is handed to the replacement object that the base class
        // provides.
        return super.writeReplace();
      }

      public static Prompt parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        // The overloads differ only in their input source and whether a registry is passed; every
        // one of them ends in the stream constructor through PARSER.
        return PARSER.parseFrom(data);
      }
      public static Prompt parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static Prompt parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static Prompt parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static Prompt parseFrom(InputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static Prompt parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }
      public static Prompt parseDelimitedFrom(InputStream input)
          throws IOException {
        // Reads a varint length prefix before the message body, so several Prompts can be read one
        // after another from a single stream.
        return PARSER.parseDelimitedFrom(input);
      }
      public static Prompt parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }
      public static Prompt parseFrom(
          CodedInputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static Prompt parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }

      public static Builder newBuilder() {
        // Each call gives a fresh builder with default values and no presence bits set.
        return Builder.create();
      }
      public Builder newBuilderForType() { return newBuilder(); }
      public static Builder newBuilder(Prompt prototype) {
        // Copies only the fields that are present in the prototype, plus its unknown bytes;
        // passing the default instance leaves the new builder untouched.
        return newBuilder().mergeFrom(prototype);
      }
      /**
       * Gives a mutable copy of an immutable message: toBuilder().setType(2).build() returns a new
       * Prompt and leaves this one as it was.
       */
      public Builder toBuilder() { return newBuilder(this); }

      /**
       * Protobuf type {@code Prompt}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            Prompt, Builder>
          implements
          // @@protoc_insertion_point(builder_implements:Prompt)
          PromptOrBuilder {
        // Construct using LZModelsPtlbuf.Prompt.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }
        private static Builder create() {
          return new Builder();
        }

        /**
         * Resets all three fields to their defaults and clears each matching presence bit after
         * the base class has run its own clear.
         */
        public Builder clear() {
          super.clear();
          type_ = 0;
          bitField0_ = (bitField0_ & ~0x00000001);
          msg_ = "";
          bitField0_ = (bitField0_ & ~0x00000002);
          action_ = "";
          bitField0_ = (bitField0_ & ~0x00000004);
          return this;
        }

        public Builder clone() {
          // Copies by way of a built message: buildPartial takes a snapshot and a new builder
          // merges it, so later changes to either builder do not reach the other.
          return create().mergeFrom(buildPartial());
        }

        public Prompt getDefaultInstanceForType() {
          return Prompt.getDefaultInstance();
        }

        public Prompt build() {
          Prompt result = buildPartial();
          // isInitialized on Prompt always returns true, so this check never throws for this type,
          // but build keeps the usual contract of refusing incomplete messages.
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        public Prompt buildPartial() {
          // The constructor takes the builder's unknown bytes; the field values and presence bits
          // are copied over by the steps that follow.
          Prompt result = new Prompt(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          // Values are copied whether or not their bit is set. A field with a clear bit always
          // holds its default here, and only the copied bits decide what the message reports and
          // writes.
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          result.type_ = type_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          // The String-or-ByteString object is shared, not converted; both forms are immutable, so
          // the message and the builder can safely hold the same reference.
          result.msg_ = msg_;
          if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
          }
          result.action_ = action_;
          result.bitField0_ = to_bitField0_;
          return result;
        }

        public final boolean isInitialized() {
          return true;
        }

        public Builder mergeFrom(Prompt other) {
          // Identity test against the shared default instance: merging it would change nothing, so
          // the method returns at once.
          if (other == Prompt.getDefaultInstance()) return this;
          if (other.hasType()) {
            setType(other.getType());
          }
          if (other.hasMsg()) {
            // Text fields copy the raw stored object and set the bit directly rather than calling
            // setMsg, which would first force the value to be decoded into a String.
            bitField0_ |= 0x00000002;
            msg_ = other.msg_;
          }
          if (other.hasAction()) {
            bitField0_ |= 0x00000004;
            action_ = other.action_;
          }
          // Unknown bytes are appended rather than replaced, so merging twice keeps both sets,
          // while known fields present in other overwrite this builder's values.
          setUnknownFields(
              getUnknownFields().concat(other.unknownFields));
          return this;
        }

        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          Prompt parsedMessage = null;
          try {
            // Parses a complete message first and merges it afterwards, so this builder keeps its
            // existing values except where the input sets a field.
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            // On a parse error the half-read message is still merged by the finally block before
            // the exception leaves, so fields read before the fault end up in the builder.
            parsedMessage = (Prompt) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }
        /**
         * Builder-side presence bits with the same layout as the message's (0x1 type, 0x2 msg, 0x4
         * action); buildPartial carries them across.
         */
        private int bitField0_;

        private int type_ ;
        /**
         * <code>optional int32 type = 1;</code>
         *
         * <pre>
         * 类型
         * </pre>
         */
        public boolean hasType() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 type = 1;</code>
         *
         * <pre>
         * 类型
         * </pre>
         */
        public int getType() {
          return type_;
        }
        /**
         * <code>optional int32 type = 1;</code>
         *
         * <pre>
         * 类型
         * </pre>
         */
        public Builder setType(int value) {
          // Setting a value marks it present even when it equals the default: setType(0) makes
          // hasType true, and type is then written.
          bitField0_ |= 0x00000001;
          type_ = value;
          
          return this;
        }
        /**
         * <code>optional int32 type = 1;</code>
         *
         * <pre>
         * 类型
         * </pre>
         */
        public Builder clearType() {
          // Clears the bit and restores 0, so the field is left out of the output again.
          bitField0_ = (bitField0_ & ~0x00000001);
          type_ = 0;
          
          return this;
        }

        /**
         * Starts as an empty String, the same value the message's initFields uses.
         */
        private Object msg_ = "";
        /**
         * <code>optional string msg = 2;</code>
         *
         * <pre>
         * 消息内容
         * </pre>
         */
        public boolean hasMsg() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional string msg = 2;</code>
         *
         * <pre>
         * 消息内容
         * </pre>
         */
        public String getMsg() {
          Object ref = msg_;
          // Same caching as the message getter with the branches swapped: bytes set through
          // setMsgBytes are decoded on demand and stored back as a String only if they are valid
          // UTF-8.
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
              msg_ = s;
            }
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>optional string msg = 2;</code>
         *
         * <pre>
         * 消息内容
         * </pre>
         */
        public ByteString
            getMsgBytes() {
          Object ref = msg_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            // Storing the encoded form here changes what a later buildPartial hands to the
            // message, but both forms carry the same text.
            msg_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>optional string msg = 2;</code>
         *
         * <pre>
         * 消息内容
         * </pre>
         */
        public Builder setMsg(
            String value) {
          // Null is refused because a null field would make every later getMsg and getMsgBytes
          // call fail on a null reference.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
          msg_ = value;
          
          return this;
        }
        /**
         * <code>optional string msg = 2;</code>
         *
         * <pre>
         * 消息内容
         * </pre>
         */
        public Builder clearMsg() {
          bitField0_ = (bitField0_ & ~0x00000002);
          // The default instance supplies the empty string, the same value initFields gives a
          // message.
          msg_ = getDefaultInstance().getMsg();
          
          return this;
        }
        /**
         * <code>optional string msg = 2;</code>
         *
         * <pre>
         * 消息内容
         * </pre>
         */
        public Builder setMsgBytes(
            ByteString value) {
          // Takes raw bytes without checking UTF-8; if they are not valid, getMsg decodes them
          // again on each call, and writeTo sends the bytes unchanged.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
          msg_ = value;
          
          return this;
        }

        /**
         * Holds the action text as a String or ByteString, starting empty like the message
         * default.
         */
        private Object action_ = "";
        /**
         * <code>optional string action = 3;</code>
         *
         * <pre>
         * 参数
         * </pre>
         */
        public boolean hasAction() {
          return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional string action = 3;</code>
         *
         * <pre>
         * 参数
         * </pre>
         */
        public String getAction() {
          Object ref = action_;
          // Decodes stored bytes on demand; they are kept as a String only when valid UTF-8, so
          // invalid input keeps its exact bytes for output.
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
         * <code>optional string action = 3;</code>
         *
         * <pre>
         * 参数
         * </pre>
         */
        public ByteString
            getActionBytes() {
          Object ref = action_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            action_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>optional string action = 3;</code>
         *
         * <pre>
         * 参数
         * </pre>
         */
        public Builder setAction(
            String value) {
          // Same null rule as setMsg; a null stored here would make getAction and getActionBytes
          // fail later.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
          action_ = value;
          
          return this;
        }
        /**
         * <code>optional string action = 3;</code>
         *
         * <pre>
         * 参数
         * </pre>
         */
        public Builder clearAction() {
          bitField0_ = (bitField0_ & ~0x00000004);
          // Restores the empty default from the default instance and clears bit 0x4, so hasAction
          // returns false afterwards.
          action_ = getDefaultInstance().getAction();
          
          return this;
        }
        /**
         * <code>optional string action = 3;</code>
         *
         * <pre>
         * 参数
         * </pre>
         */
        public Builder setActionBytes(
            ByteString value) {
          // Accepts bytes without a UTF-8 check, in the same way as setMsgBytes.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
          action_ = value;
          
          return this;
        }

        // @@protoc_insertion_point(builder_scope:Prompt)
      }

      static {
        // The noInit constructor leaves the fields null, so initFields has to follow before anyone
        // reads the default; class loading runs this block before getDefaultInstance can return.
        defaultInstance = new Prompt(true);
        defaultInstance.initFields();
      }

      // @@protoc_insertion_point(class_scope:Prompt)
    }

   /**
    * Protobuf type {@code image}
    */
   public static final class image extends
       GeneratedMessageLite implements
       // @@protoc_insertion_point(message_implements:image)
       imageOrBuilder {
      // Use image.newBuilder() to construct.
      private image(
          GeneratedMessageLite.Builder builder) {
        super(builder);
        // Takes over the builder's unknown bytes so that unrecognised fields survive a build of an
        // image.
        this.unknownFields = builder.getUnknownFields();
      }
      /**
       * Used only by the static block at the end of the class; fields stay unset until initFields
       * runs there.
       */
      private image(boolean noInit) { this.unknownFields = ByteString.EMPTY;}

      /**
       * Shared all-default image with no presence bits set, used as the identity shortcut in
       * Builder.mergeFrom.
       */
      private static final image defaultInstance;
      public static image getDefaultInstance() {
        return defaultInstance;
      }

      public image getDefaultInstanceForType() {
        return defaultInstance;
      }

      /**
       * Unrecognised fields read while parsing, written back verbatim after the four known fields.
       */
      private final ByteString unknownFields;
      private image(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Defaults: an empty name, an empty byte string, and width and height of 0.
        initFields();
        ByteString.Output unknownFieldsOutput =
            ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput =
            CodedOutputStream.newInstance(
                unknownFieldsOutput);
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unmatched tags, including a known field number with an unexpected wire type, are
                // copied into the unknown buffer; a false return ends the loop.
                if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1, length-delimited (1 << 3 | 2 = 10); the name stays as bytes
              // until getFile is called.
              case 10: {
                ByteString bs = input.readBytes();
                bitField0_ |= 0x00000001;
                file_ = bs;
                break;
              }
              // Tag 18 is field 2, length-delimited; unlike the text fields it stays a ByteString
              // for good, with no UTF-8 handling at all.
              case 18: {
                bitField0_ |= 0x00000002;
                imageData_ = input.readBytes();
                break;
              }
              // Tag 24 is field 3 as a varint (3 << 3 | 0 = 24), and tag 32 below is field 4 (4 <<
              // 3 | 0 = 32).
              case 24: {
                bitField0_ |= 0x00000004;
                width_ = input.readInt32();
                break;
              }
              case 32: {
                bitField0_ |= 0x00000008;
                height_ = input.readInt32();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partly read image travels with the exception so that a builder can merge what was
          // read before the error.
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          try {
            unknownFieldsCodedOutput.flush();
          } catch (IOException e) {
          } finally {
            // Runs even when parsing fails, so a partial image still carries the unknown bytes
            // seen so far.
            unknownFields = unknownFieldsOutput.toByteString();
          }
          makeExtensionsImmutable();
        }
      }
      /**
       * Entry point for all image parseFrom overloads; it runs the stream constructor above.
       */
      public static Parser<image> PARSER =
          new AbstractParser<image>() {
        public image parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new image(input, extensionRegistry);
        }
      };

      @Override
      public Parser<image> getParserForType() {
        return PARSER;
      }

      /**
       * Presence bits: 0x1 file, 0x2 imageData, 0x4 width and 0x8 height.
       */
      private int bitField0_;
      public static final int FILE_FIELD_NUMBER = 1;
      /**
       * Holds a String or ByteString and switches between them in getFile and getFileBytes, like
       * the text fields of Prompt.
       */
      private Object file_;
      /**
       * <code>optional string file = 1;</code>
       */
      public boolean hasFile() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional string file = 1;</code>
       */
      public String getFile() {
        Object ref = file_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          // Caches the decoded name only for valid UTF-8, so invalid bytes are still written out
          // exactly as received.
          if (bs.isValidUtf8()) {
            file_ = s;
          }
          return s;
        }
      }
      /**
       * <code>optional string file = 1;</code>
       */
      public ByteString
          getFileBytes() {
        Object ref = file_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          file_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public static final int IMAGEDATA_FIELD_NUMBER = 2;
      /**
       * Always a ByteString; a bytes field needs no String caching or UTF-8 checks.
       */
      private ByteString imageData_;
      /**
       * <code>optional bytes imageData = 2;</code>
       */
      public boolean hasImageData() {
        // An empty byte string that was parsed or explicitly set still counts as present and is
        // written with length 0.
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional bytes imageData = 2;</code>
       */
      public ByteString getImageData() {
        return imageData_;
      }

      public static final int WIDTH_FIELD_NUMBER = 3;
      private int width_;
      /**
       * <code>optional int32 width = 3;</code>
       */
      public boolean hasWidth() {
        // A width that was set or parsed as 0 still reports present, since only the bit is
        // checked.
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional int32 width = 3;</code>
       */
      public int getWidth() {
        return width_;
      }

      public static final int HEIGHT_FIELD_NUMBER = 4;
      private int height_;
      /**
       * <code>optional int32 height = 4;</code>
       */
      public boolean hasHeight() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>optional int32 height = 4;</code>
       */
      public int getHeight() {
        return height_;
      }

      private void initFields() {
        file_ = "";
        // ByteString.EMPTY, not null, so getImageData can be used without a presence check.
        imageData_ = ByteString.EMPTY;
        width_ = 0;
        height_ = 0;
      }
      private byte memoizedIsInitialized = -1;
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field is required, so the check always settles on true and is cached as 1.
        memoizedIsInitialized = 1;
        return true;
      }

      public void writeTo(CodedOutputStream output)
                          throws IOException {
        // Fixes the cached size and the encoded name before any bytes are written.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeBytes(1, getFileBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // The image bytes are written as they are, behind a varint length prefix.
          output.writeBytes(2, imageData_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeInt32(3, width_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          output.writeInt32(4, height_);
        }
        output.writeRawBytes(unknownFields);
      }

      private int memoizedSerializedSize = -1;
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means not yet computed; after the first pass the stored total is returned as is.
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream
            .computeBytesSize(1, getFileBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // For a 1000-byte image this adds 1 tag byte + 2 length bytes (1000 is above 127, so its
          // varint takes two bytes) + 1000 = 1003.
          size += CodedOutputStream
            .computeBytesSize(2, imageData_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          // width 640 costs 1 + 2 = 3 bytes, since 640 is above 127 and needs a two-byte varint.
          size += CodedOutputStream
            .computeInt32Size(3, width_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          size += CodedOutputStream
            .computeInt32Size(4, height_);
        }
        // Unknown bytes count at their stored length, matching the verbatim copy in writeTo.
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
      }

      private static final long serialVersionUID = 0L;
      @Override
      protected Object writeReplace()
          throws ObjectStreamException {
        // Java serialization of an image is handed to the replacement object the base class
        // provides.
        return super.writeReplace();
      }

      public static image parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static image parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static image parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        // Parses a byte array through PARSER; a malformed array raises
        // InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
      }
      public static image parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static image parseFrom(InputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static image parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }
      public static image parseDelimitedFrom(InputStream input)
          throws IOException {
        // Reads a length prefix first, so a stream can hold several images back to back.
        return PARSER.parseDelimitedFrom(input);
      }
      public static image parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }
      public static image parseFrom(
          CodedInputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static image parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return Builder.create();
      }
      public Builder newBuilderForType() { return newBuilder(); }
      public static Builder newBuilder(image prototype) {
        // Copies only the fields present in the prototype, plus its unknown bytes.
        return newBuilder().mergeFrom(prototype);
      }
      public Builder toBuilder() { return newBuilder(this); }

      /**
       * Protobuf type {@code image}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            image, Builder>
          implements
          // @@protoc_insertion_point(builder_implements:image)
          imageOrBuilder {
        // Construct using LZModelsPtlbuf.image.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }
        private static Builder create() {
          return new Builder();
        }

        public Builder clear() {
          // Resets all four fields to their defaults and clears each matching presence bit.
          super.clear();
          file_ = "";
          bitField0_ = (bitField0_ & ~0x00000001);
          imageData_ = ByteString.EMPTY;
          bitField0_ = (bitField0_ & ~0x00000002);
          width_ = 0;
          bitField0_ = (bitField0_ & ~0x00000004);
          height_ = 0;
          bitField0_ = (bitField0_ & ~0x00000008);
          return this;
        }

        public Builder clone() {
          // Snapshots through buildPartial and merges into a new builder, so the clone shares
          // immutable values but no mutable state.
          return create().mergeFrom(buildPartial());
        }

        public image getDefaultInstanceForType() {
          return image.getDefaultInstance();
        }

        public image build() {
          image result = buildPartial();
          // image.isInitialized always returns true, so this never throws for this type.
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        public image buildPartial() {
          // The new image takes the builder's unknown bytes; fields and bits are copied below.
          image result = new image(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          // Values are copied regardless of their bit, since a field with a clear bit always holds
          // its default in the builder.
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          result.file_ = file_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          // The byte string is shared with the message, not copied; ByteString is immutable, so
          // later builder changes cannot reach the built image.
          result.imageData_ = imageData_;
          if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
          }
          result.width_ = width_;
          if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
            to_bitField0_ |= 0x00000008;
          }
          result.height_ = height_;
          result.bitField0_ = to_bitField0_;
          return result;
        }

        public final boolean isInitialized() {
          return true;
        }

        public Builder mergeFrom(image other) {
          // Merging the default instance would change nothing, so it returns early.
          if (other == image.getDefaultInstance()) return this;
          if (other.hasFile()) {
            // The name copies the raw stored object, String or ByteString, without decoding it.
            bitField0_ |= 0x00000001;
            file_ = other.file_;
          }
          if (other.hasImageData()) {
            // imageData, width and height go through their setters, which also set the presence
            // bits.
            setImageData(other.getImageData());
          }
          if (other.hasWidth()) {
            setWidth(other.getWidth());
          }
          if (other.hasHeight()) {
            setHeight(other.getHeight());
          }
          // Appends other's unknown bytes after this builder's, so both sets are kept.
          setUnknownFields(
              getUnknownFields().concat(other.unknownFields));
          return this;
        }

        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          image parsedMessage = null;
          try {
            // Parses a whole image before merging, so this builder's values persist except where
            // the input sets a field.
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            // The partial image from a failed parse is merged in the finally block before the
            // exception is rethrown.
            parsedMessage = (image) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }
        /**
         * Same bit layout as the message: 0x1 file, 0x2 imageData, 0x4 width and 0x8 height.
         */
        private int bitField0_;

        /**
         * Starts as an empty String, matching the message default.
         */
        private Object file_ = "";
        /**
         * <code>optional string file = 1;</code>
         */
        public boolean hasFile() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional string file = 1;</code>
         */
        public String getFile() {
          Object ref = file_;
          // Bytes set through setFileBytes are decoded here and cached as a String only if they
          // are valid UTF-8.
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
              file_ = s;
            }
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>optional string file = 1;</code>
         */
        public ByteString
            getFileBytes() {
          Object ref = file_;
          // Encodes a stored String once and keeps the ByteString for later calls.
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            file_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>optional string file = 1;</code>
         */
        public Builder setFile(
            String value) {
          // A null name is refused, since later getFile or getFileBytes calls would fail on a null
          // reference.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
          file_ = value;
          
          return this;
        }
        /**
         * <code>optional string file = 1;</code>
         */
        public Builder clearFile() {
          bitField0_ = (bitField0_ & ~0x00000001);
          // The default instance supplies the empty name and bit 0x1 is cleared, so hasFile
          // returns false afterwards.
          file_ = getDefaultInstance().getFile();
          
          return this;
        }
        /**
         * <code>optional string file = 1;</code>
         */
        public Builder setFileBytes(
            ByteString value) {
          // Stores raw name bytes without a UTF-8 check; writeTo emits them unchanged.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
          file_ = value;
          
          return this;
        }

        /**
         * Starts as ByteString.EMPTY, so getImageData never returns null.
         */
        private ByteString imageData_ = ByteString.EMPTY;
        /**
         * <code>optional bytes imageData = 2;</code>
         */
        public boolean hasImageData() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional bytes imageData = 2;</code>
         */
        public ByteString getImageData() {
          return imageData_;
        }
        /**
         * <code>optional bytes imageData = 2;</code>
         */
        public Builder setImageData(ByteString value) {
          // A null value is refused; clearImageData is the way back to the empty default.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
          imageData_ = value;
          
          return this;
        }
        /**
         * <code>optional bytes imageData = 2;</code>
         */
        public Builder clearImageData() {
          bitField0_ = (bitField0_ & ~0x00000002);
          // Restores the empty byte string and drops bit 0x2, so no imageData field is written.
          imageData_ = getDefaultInstance().getImageData();
          
          return this;
        }

        /**
         * The primitive default is 0, the same as the message default.
         */
        private int width_ ;
        /**
         * <code>optional int32 width = 3;</code>
         */
        public boolean hasWidth() {
          return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional int32 width = 3;</code>
         */
        public int getWidth() {
          return width_;
        }
        /**
         * <code>optional int32 width = 3;</code>
         */
        public Builder setWidth(int value) {
          // Marks width present even for 0, so setWidth(0) still writes the field.
          bitField0_ |= 0x00000004;
          width_ = value;
          
          return this;
        }
        /**
         * <code>optional int32 width = 3;</code>
         */
        public Builder clearWidth() {
          bitField0_ = (bitField0_ & ~0x00000004);
          // Clears bit 0x4 and resets the value to 0.
          width_ = 0;
          
          return this;
        }

        private int height_ ;
        /**
         * <code>optional int32 height = 4;</code>
         */
        public boolean hasHeight() {
          return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional int32 height = 4;</code>
         */
        public int getHeight() {
          return height_;
        }
        /**
         * <code>optional int32 height = 4;</code>
         */
        public Builder setHeight(int value) {
          // Sets bit 0x8 along with the value; negative heights are accepted and cost 10 varint
          // bytes plus the tag.
          bitField0_ |= 0x00000008;
          height_ = value;
          
          return this;
        }
        /**
         * <code>optional int32 height = 4;</code>
         */
        public Builder clearHeight() {
          bitField0_ = (bitField0_ & ~0x00000008);
          // Clears bit 0x8 and resets the value to 0, so height is left out of the output.
          height_ = 0;
          
          return this;
        }

        // @@protoc_insertion_point(builder_scope:image)
      }

      static {
        // Builds the shared default with the noInit constructor, then fills its defaults before
        // getDefaultInstance can hand it out.
        defaultInstance = new image(true);
        defaultInstance.initFields();
      }

      // @@protoc_insertion_point(class_scope:image)
    }

   /**
    * Protobuf type {@code head}
    */
   public static final class head extends
       GeneratedMessageLite implements
       // @@protoc_insertion_point(message_implements:head)
       headOrBuilder {
      // Use head.newBuilder() to construct.
      private head(
          GeneratedMessageLite.Builder builder) {
        super(builder);
        // Keeps the builder's unknown bytes so that unrecognised header fields survive a build.
        this.unknownFields = builder.getUnknownFields();
      }
      private head(boolean noInit) { this.unknownFields = ByteString.EMPTY;}

      /**
       * Shared all-default head with no presence bits set; Builder.mergeFrom uses it as an
       * identity shortcut.
       */
      private static final head defaultInstance;
      public static head getDefaultInstance() {
        return defaultInstance;
      }

      public head getDefaultInstanceForType() {
        return defaultInstance;
      }

      private final ByteString unknownFields;
      private head(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Defaults for all fourteen fields: 0 or 0L for the numbers and empty strings for the text
        // fields.
        initFields();
        ByteString.Output unknownFieldsOutput =
            ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput =
            CodedOutputStream.newInstance(
                unknownFieldsOutput);
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unmatched tags, such as a field number above 14 or a known number with an
                // unexpected wire type, are copied into the unknown buffer; a false return ends
                // parsing.
                if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is field 1 as a varint (1 << 3 | 0 = 8).
              case 8: {
                bitField0_ |= 0x00000001;
                clientVersion_ = input.readInt32();
                break;
              }
              case 18: {
                ByteString bs = input.readBytes();
                bitField0_ |= 0x00000002;
                deviceID_ = bs;
                break;
              }
              case 26: {
                ByteString bs = input.readBytes();
                bitField0_ |= 0x00000004;
                deviceType_ = bs;
                break;
              }
              case 34: {
                ByteString bs = input.readBytes();
                bitField0_ |= 0x00000008;
                sessionKey_ = bs;
                break;
              }
              // Tag 40 is field 5 as a varint (5 << 3 | 0 = 40), read as a 64-bit value.
              case 40: {
                bitField0_ |= 0x00000010;
                uid_ = input.readInt64();
                break;
              }
              case 50: {
                ByteString bs = input.readBytes();
                bitField0_ |= 0x00000020;
                channelID_ = bs;
                break;
              }
              case 58: {
                ByteString bs = input.readBytes();
                bitField0_ |= 0x00000040;
                token_ = bs;
                break;
              }
              // Tag 64 is field 8 (8 << 3 | 0) and tag 72 below is field 9; both are read as int32
              // varints.
              case 64: {
                bitField0_ |= 0x00000080;
                appID_ = input.readInt32();
                break;
              }
              case 72: {
                bitField0_ |= 0x00000100;
                stage_ = input.readInt32();
                break;
              }
              // Tag 80 is field 10 (10 << 3 | 0 = 80), again a 64-bit varint.
              case 80: {
                bitField0_ |= 0x00000200;
                uniqueId_ = input.readInt64();
                break;
              }
              case 88: {
                bitField0_ |= 0x00000400;
                subAppID_ = input.readInt32();
                break;
              }
              case 98: {
                ByteString bs = input.readBytes();
                bitField0_ |= 0x00000800;
                lang_ = bs;
                break;
              }
              case 106: {
                ByteString bs = input.readBytes();
                bitField0_ |= 0x00001000;
                traceID_ = bs;
                break;
              }
              // Tag 114 is field 14, length-delimited (14 << 3 | 2 = 114), the last known field.
              case 114: {
                ByteString bs = input.readBytes();
                bitField0_ |= 0x00002000;
                timezone_ = bs;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partly read head goes with the exception so a builder can merge the fields read
          // before the error.
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          try {
            unknownFieldsCodedOutput.flush();
          } catch (IOException e) {
          } finally {
            // Runs even on failure, so a partial head still carries the unknown bytes gathered so
            // far.
            unknownFields = unknownFieldsOutput.toByteString();
          }
          makeExtensionsImmutable();
        }
      }
      /**
       * Every head parseFrom overload passes through this parser and so through the stream
       * constructor above.
       */
      public static Parser<head> PARSER =
          new AbstractParser<head>() {
        public head parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new head(input, extensionRegistry);
        }
      };

      @Override
      public Parser<head> getParserForType() {
        return PARSER;
      }

      /**
       * Fourteen presence bits, one per field: field n uses 1 << (n - 1), so field 1 is 0x1, field
       * 5 (uid) is 0x10 and field 14 (timezone) is 0x2000.
       */
      private int bitField0_;
      public static final int CLIENTVERSION_FIELD_NUMBER = 1;
      private int clientVersion_;
      /**
       * <code>optional int32 clientVersion = 1;</code>
       *
       * <pre>
       *clientVersionCode
       * 版本号
       *
       * </pre>
       */
      public boolean hasClientVersion() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional int32 clientVersion = 1;</code>
       *
       * <pre>
       *clientVersionCode
       * 版本号
       *
       * </pre>
       */
      public int getClientVersion() {
        return clientVersion_;
      }

      public static final int DEVICEID_FIELD_NUMBER = 2;
      /**
       * Holds a String or ByteString; like every text field in head, it switches form in its two
       * getters.
       */
      private Object deviceID_;
      /**
       * <code>optional string deviceID = 2;</code>
       */
      public boolean hasDeviceID() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional string deviceID = 2;</code>
       */
      public String getDeviceID() {
        Object ref = deviceID_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          // Caches the decoded text only for valid UTF-8, so invalid input bytes are still written
          // back exactly as received.
          if (bs.isValidUtf8()) {
            deviceID_ = s;
          }
          return s;
        }
      }
      /**
       * <code>optional string deviceID = 2;</code>
       */
      public ByteString
          getDeviceIDBytes() {
        Object ref = deviceID_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          // Keeps the encoded form so that size computation and writeTo reuse it instead of
          // encoding again.
          deviceID_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public static final int DEVICETYPE_FIELD_NUMBER = 3;
      private Object deviceType_;
      /**
       * <code>optional string deviceType = 3;</code>
       *
       * <pre>
       * 设备相关
       * 设备类型
       *
       * </pre>
       */
      public boolean hasDeviceType() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional string deviceType = 3;</code>
       *
       * <pre>
       * 设备相关
       * 设备类型
       *
       * </pre>
       */
      public String getDeviceType() {
        Object ref = deviceType_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            deviceType_ = s;
          }
          return s;
        }
      }
      /**
       * <code>optional string deviceType = 3;</code>
       *
       * <pre>
       * 设备相关
       * 设备类型
       *
       * </pre>
       */
      public ByteString
          getDeviceTypeBytes() {
        Object ref = deviceType_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          deviceType_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public static final int SESSIONKEY_FIELD_NUMBER = 4;
      private Object sessionKey_;
      /**
       * <code>optional string sessionKey = 4;</code>
       *
       * <pre>
       * Session
       * </pre>
       */
      public boolean hasSessionKey() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>optional string sessionKey = 4;</code>
       *
       * <pre>
       * Session
       * </pre>
       */
      public String getSessionKey() {
        Object ref = sessionKey_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sessionKey_ = s;
          }
          return s;
        }
      }
      /**
       * <code>optional string sessionKey = 4;</code>
       *
       * <pre>
       * Session
       * </pre>
       */
      public ByteString
          getSessionKeyBytes() {
        Object ref = sessionKey_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          sessionKey_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public static final int UID_FIELD_NUMBER = 5;
      /**
       * Stored as a long; a uid set or parsed as 0 still reports present through its bit.
       */
      private long uid_;
      /**
       * <code>optional int64 uid = 5;</code>
       *
       * <pre>
       * 用户相关
       * 用户ID
       *
       * </pre>
       */
      public boolean hasUid() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>optional int64 uid = 5;</code>
       *
       * <pre>
       * 用户相关
       * 用户ID
       *
       * </pre>
       */
      public long getUid() {
        return uid_;
      }

      public static final int CHANNELID_FIELD_NUMBER = 6;
      private Object channelID_;
      /**
       * <code>optional string channelID = 6;</code>
       */
      public boolean hasChannelID() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <code>optional string channelID = 6;</code>
       */
      public String getChannelID() {
        Object ref = channelID_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            channelID_ = s;
          }
          return s;
        }
      }
      /**
       * <code>optional string channelID = 6;</code>
       */
      public ByteString
          getChannelIDBytes() {
        Object ref = channelID_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          channelID_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public static final int TOKEN_FIELD_NUMBER = 7;
      private Object token_;
      /**
       * <code>optional string token = 7;</code>
       *
       * <pre>
       * 验证相关
       * </pre>
       */
      public boolean hasToken() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <code>optional string token = 7;</code>
       *
       * <pre>
       * 验证相关
       * </pre>
       */
      public String getToken() {
        Object ref = token_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            token_ = s;
          }
          return s;
        }
      }
      /**
       * <code>optional string token = 7;</code>
       *
       * <pre>
       * 验证相关
       * </pre>
       */
      public ByteString
          getTokenBytes() {
        Object ref = token_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          token_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public static final int APPID_FIELD_NUMBER = 8;
      /**
       * A 32-bit value read and written as an int32 varint.
       */
      private int appID_;
      /**
       * <code>optional int32 appID = 8;</code>
       *
       * <pre>
       * app相关
       * </pre>
       */
      public boolean hasAppID() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <code>optional int32 appID = 8;</code>
       *
       * <pre>
       * app相关
       * </pre>
       */
      public int getAppID() {
        return appID_;
      }

      public static final int STAGE_FIELD_NUMBER = 9;
      private int stage_;
      /**
       * <code>optional int32 stage = 9;</code>
       */
      public boolean hasStage() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * <code>optional int32 stage = 9;</code>
       */
      public int getStage() {
        return stage_;
      }

      public static final int UNIQUEID_FIELD_NUMBER = 10;
      /**
       * A 64-bit value at bit 0x200, since field 10 uses 1 << 9.
       */
      private long uniqueId_;
      /**
       * <code>optional int64 uniqueId = 10;</code>
       */
      public boolean hasUniqueId() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      /**
       * <code>optional int64 uniqueId = 10;</code>
       */
      public long getUniqueId() {
        return uniqueId_;
      }

      public static final int SUBAPPID_FIELD_NUMBER = 11;
      private int subAppID_;
      /**
       * <code>optional int32 subAppID = 11;</code>
       */
      public boolean hasSubAppID() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      /**
       * <code>optional int32 subAppID = 11;</code>
       */
      public int getSubAppID() {
        return subAppID_;
      }

      public static final int LANG_FIELD_NUMBER = 12;
      private Object lang_;
      /**
       * <code>optional string lang = 12;</code>
       *
       * <pre>
       * 语言相关
       *
       * </pre>
       */
      public boolean hasLang() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      /**
       * <code>optional string lang = 12;</code>
       *
       * <pre>
       * 语言相关
       *
       * </pre>
       */
      public String getLang() {
        Object ref = lang_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            lang_ = s;
          }
          return s;
        }
      }
      /**
       * <code>optional string lang = 12;</code>
       *
       * <pre>
       * 语言相关
       *
       * </pre>
       */
      public ByteString
          getLangBytes() {
        Object ref = lang_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          lang_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public static final int TRACEID_FIELD_NUMBER = 13;
      private Object traceID_;
      /**
       * <code>optional string traceID = 13;</code>
       */
      public boolean hasTraceID() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      /**
       * <code>optional string traceID = 13;</code>
       */
      public String getTraceID() {
        Object ref = traceID_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            traceID_ = s;
          }
          return s;
        }
      }
      /**
       * <code>optional string traceID = 13;</code>
       */
      public ByteString
          getTraceIDBytes() {
        Object ref = traceID_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          traceID_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public static final int TIMEZONE_FIELD_NUMBER = 14;
      private Object timezone_;
      /**
       * <code>optional string timezone = 14;</code>
       *
       * <pre>
       * 时区相关
       *
       * </pre>
       */
      public boolean hasTimezone() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      /**
       * <code>optional string timezone = 14;</code>
       *
       * <pre>
       * 时区相关
       *
       * </pre>
       */
      public String getTimezone() {
        Object ref = timezone_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            timezone_ = s;
          }
          return s;
        }
      }
      /**
       * <code>optional string timezone = 14;</code>
       *
       * <pre>
       * 时区相关
       *
       * </pre>
       */
      public ByteString
          getTimezoneBytes() {
        Object ref = timezone_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          timezone_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Same defaults the builder starts with, so an unset field reads identically in message and
       * builder.
       */
      private void initFields() {
        clientVersion_ = 0;
        deviceID_ = "";
        deviceType_ = "";
        sessionKey_ = "";
        uid_ = 0L;
        channelID_ = "";
        token_ = "";
        appID_ = 0;
        stage_ = 0;
        uniqueId_ = 0L;
        subAppID_ = 0;
        lang_ = "";
        traceID_ = "";
        timezone_ = "";
      }
      /**
       * No field is required, so the check always settles on true and caches 1.
       */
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
        // Encodes any String fields and fixes the cached size before writing, so the written
        // length matches what was reported.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeInt32(1, clientVersion_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeBytes(2, getDeviceIDBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeBytes(3, getDeviceTypeBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          output.writeBytes(4, getSessionKeyBytes());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          // uid is written as an int64 varint; a negative uid takes 10 varint bytes.
          output.writeInt64(5, uid_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
          output.writeBytes(6, getChannelIDBytes());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
          output.writeBytes(7, getTokenBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
          output.writeInt32(8, appID_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
          output.writeInt32(9, stage_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
          // uniqueId is written as an int64 varint under field 10.
          output.writeInt64(10, uniqueId_);
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
          output.writeInt32(11, subAppID_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
          output.writeBytes(12, getLangBytes());
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
          output.writeBytes(13, getTraceIDBytes());
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
          output.writeBytes(14, getTimezoneBytes());
        }
        // Unknown fields follow field 14, so bytes the parser did not recognise come out after all
        // known fields.
        output.writeRawBytes(unknownFields);
      }

      private int memoizedSerializedSize = -1;
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means not yet computed; afterwards the cached total is returned as is.
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream
            .computeInt32Size(1, clientVersion_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream
            .computeBytesSize(2, getDeviceIDBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          size += CodedOutputStream
            .computeBytesSize(3, getDeviceTypeBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          size += CodedOutputStream
            .computeBytesSize(4, getSessionKeyBytes());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          // uid 300 costs 1 tag byte + 2 varint bytes = 3, since 300 is above 127.
          size += CodedOutputStream
            .computeInt64Size(5, uid_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
          size += CodedOutputStream
            .computeBytesSize(6, getChannelIDBytes());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
          size += CodedOutputStream
            .computeBytesSize(7, getTokenBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
          size += CodedOutputStream
            .computeInt32Size(8, appID_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
          size += CodedOutputStream
            .computeInt32Size(9, stage_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
          size += CodedOutputStream
            .computeInt64Size(10, uniqueId_);
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
          size += CodedOutputStream
            .computeInt32Size(11, subAppID_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
          // lang "en" would add 1 + 1 + 2 = 4 bytes: tag, length, then the two UTF-8 bytes.
          size += CodedOutputStream
            .computeBytesSize(12, getLangBytes());
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
          size += CodedOutputStream
            .computeBytesSize(13, getTraceIDBytes());
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
          // Each of these fields has a one-byte tag, since even field 14's tag (114) is below 128.
          size += CodedOutputStream
            .computeBytesSize(14, getTimezoneBytes());
        }
        // Unknown bytes count at their stored length, as writeTo copies them unchanged.
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
      }

      private static final long serialVersionUID = 0L;
      @Override
      protected Object writeReplace()
          throws ObjectStreamException {
        // Java serialization of a head is handed to the replacement object the base class
        // provides.
        return super.writeReplace();
      }

      public static head parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static head parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static head parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static head parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static head parseFrom(InputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static head parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }
      public static head parseDelimitedFrom(InputStream input)
          throws IOException {
        // Reads a length prefix first, so successive heads can be read from one stream.
        return PARSER.parseDelimitedFrom(input);
      }
      public static head parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
      }
      public static head parseFrom(
          CodedInputStream input)
          throws IOException {
        return PARSER.parseFrom(input);
      }
      public static head parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return PARSER.parseFrom(input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return Builder.create();
      }
      public Builder newBuilderForType() { return newBuilder(); }
      public static Builder newBuilder(head prototype) {
        // Copies only the fields present in the prototype, plus its unknown bytes.
        return newBuilder().mergeFrom(prototype);
      }
      /**
       * Gives a mutable copy: toBuilder().setStage(1).build() makes a new head and leaves this one
       * unchanged.
       */
      public Builder toBuilder() { return newBuilder(this); }

      /**
       * Protobuf type {@code head}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            head, Builder>
          implements
          // @@protoc_insertion_point(builder_implements:head)
          headOrBuilder {
        // Construct using LZModelsPtlbuf.head.newBuilder()
        private Builder() {
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }
        private static Builder create() {
          return new Builder();
        }

        public Builder clear() {
          // Restores every field and clears its bit in matching pairs, after the base class has
          // run its own clear.
          super.clear();
          clientVersion_ = 0;
          bitField0_ = (bitField0_ & ~0x00000001);
          deviceID_ = "";
          bitField0_ = (bitField0_ & ~0x00000002);
          deviceType_ = "";
          bitField0_ = (bitField0_ & ~0x00000004);
          sessionKey_ = "";
          bitField0_ = (bitField0_ & ~0x00000008);
          uid_ = 0L;
          bitField0_ = (bitField0_ & ~0x00000010);
          channelID_ = "";
          bitField0_ = (bitField0_ & ~0x00000020);
          token_ = "";
          bitField0_ = (bitField0_ & ~0x00000040);
          appID_ = 0;
          bitField0_ = (bitField0_ & ~0x00000080);
          stage_ = 0;
          bitField0_ = (bitField0_ & ~0x00000100);
          uniqueId_ = 0L;
          bitField0_ = (bitField0_ & ~0x00000200);
          subAppID_ = 0;
          bitField0_ = (bitField0_ & ~0x00000400);
          lang_ = "";
          bitField0_ = (bitField0_ & ~0x00000800);
          traceID_ = "";
          bitField0_ = (bitField0_ & ~0x00001000);
          timezone_ = "";
          bitField0_ = (bitField0_ & ~0x00002000);
          return this;
        }

        public Builder clone() {
          // Snapshots through buildPartial into a new builder, so the clone shares immutable
          // values but no mutable state.
          return create().mergeFrom(buildPartial());
        }

        public head getDefaultInstanceForType() {
          return head.getDefaultInstance();
        }

        public head build() {
          head result = buildPartial();
          // head.isInitialized always returns true, so this never throws for this type.
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        public head buildPartial() {
          // The new head takes the builder's unknown bytes; the fourteen values and their bits are
          // copied below.
          head result = new head(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          // Values are copied regardless of their bits, because any field whose bit is clear holds
          // its default in the builder.
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          result.clientVersion_ = clientVersion_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          // Text fields hand over the stored String or ByteString reference as it is, without
          // conversion.
          result.deviceID_ = deviceID_;
          if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
          }
          result.deviceType_ = deviceType_;
          if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
            to_bitField0_ |= 0x00000008;
          }
          result.sessionKey_ = sessionKey_;
          if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
            to_bitField0_ |= 0x00000010;
          }
          result.uid_ = uid_;
          if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
            to_bitField0_ |= 0x00000020;
          }
          result.channelID_ = channelID_;
          if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
            to_bitField0_ |= 0x00000040;
          }
          result.token_ = token_;
          if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
            to_bitField0_ |= 0x00000080;
          }
          result.appID_ = appID_;
          if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
            to_bitField0_ |= 0x00000100;
          }
          result.stage_ = stage_;
          if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
            to_bitField0_ |= 0x00000200;
          }
          result.uniqueId_ = uniqueId_;
          if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
            to_bitField0_ |= 0x00000400;
          }
          result.subAppID_ = subAppID_;
          if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
            to_bitField0_ |= 0x00000800;
          }
          result.lang_ = lang_;
          if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
            to_bitField0_ |= 0x00001000;
          }
          result.traceID_ = traceID_;
          if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
            to_bitField0_ |= 0x00002000;
          }
          result.timezone_ = timezone_;
          // Only fields marked present in the builder are marked present in the message.
          result.bitField0_ = to_bitField0_;
          return result;
        }

        public final boolean isInitialized() {
          return true;
        }

        public Builder mergeFrom(head other) {
          // Merging the default instance would change nothing, so it returns early.
          if (other == head.getDefaultInstance()) return this;
          if (other.hasClientVersion()) {
            // Numeric fields go through their setters, which set the bits; text fields copy the
            // stored object and set the bit directly, avoiding a decode.
            setClientVersion(other.getClientVersion());
          }
          if (other.hasDeviceID()) {
            bitField0_ |= 0x00000002;
            deviceID_ = other.deviceID_;
          }
          if (other.hasDeviceType()) {
            bitField0_ |= 0x00000004;
            deviceType_ = other.deviceType_;
          }
          if (other.hasSessionKey()) {
            bitField0_ |= 0x00000008;
            sessionKey_ = other.sessionKey_;
          }
          if (other.hasUid()) {
            setUid(other.getUid());
          }
          if (other.hasChannelID()) {
            bitField0_ |= 0x00000020;
            channelID_ = other.channelID_;
          }
          if (other.hasToken()) {
            bitField0_ |= 0x00000040;
            token_ = other.token_;
          }
          if (other.hasAppID()) {
            setAppID(other.getAppID());
          }
          if (other.hasStage()) {
            setStage(other.getStage());
          }
          if (other.hasUniqueId()) {
            setUniqueId(other.getUniqueId());
          }
          if (other.hasSubAppID()) {
            setSubAppID(other.getSubAppID());
          }
          if (other.hasLang()) {
            bitField0_ |= 0x00000800;
            lang_ = other.lang_;
          }
          if (other.hasTraceID()) {
            bitField0_ |= 0x00001000;
            traceID_ = other.traceID_;
          }
          if (other.hasTimezone()) {
            bitField0_ |= 0x00002000;
            timezone_ = other.timezone_;
          }
          // Appends other's unknown bytes after this builder's, so both sets are kept.
          setUnknownFields(
              getUnknownFields().concat(other.unknownFields));
          return this;
        }

        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          head parsedMessage = null;
          try {
            // Parses a whole head before merging, so fields missing from the input keep this
            // builder's values.
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            // On a parse error the partial head is merged in the finally block, then the exception
            // is rethrown.
            parsedMessage = (head) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }
        /**
         * Same fourteen-bit layout as the message's bitField0_, one bit per field number.
         */
        private int bitField0_;

        /**
         * The primitive default is 0, the same as the message default.
         */
        private int clientVersion_ ;
        /**
         * <code>optional int32 clientVersion = 1;</code>
         *
         * <pre>
         *clientVersionCode
         * 版本号
         *
         * </pre>
         */
        public boolean hasClientVersion() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional int32 clientVersion = 1;</code>
         *
         * <pre>
         *clientVersionCode
         * 版本号
         *
         * </pre>
         */
        public int getClientVersion() {
          return clientVersion_;
        }
        /**
         * <code>optional int32 clientVersion = 1;</code>
         *
         * <pre>
         *clientVersionCode
         * 版本号
         *
         * </pre>
         */
        public Builder setClientVersion(int value) {
          // Marks the field present even for 0, so setClientVersion(0) still writes field 1.
          bitField0_ |= 0x00000001;
          clientVersion_ = value;
          
          return this;
        }
        /**
         * <code>optional int32 clientVersion = 1;</code>
         *
         * <pre>
         *clientVersionCode
         * 版本号
         *
         * </pre>
         */
        public Builder clearClientVersion() {
          // Clears bit 0x1 and restores 0, so the field is left out of the output.
          bitField0_ = (bitField0_ & ~0x00000001);
          clientVersion_ = 0;
          
          return this;
        }

        /**
         * Starts as an empty String, the same as the message default.
         */
        private Object deviceID_ = "";
        /**
         * <code>optional string deviceID = 2;</code>
         */
        public boolean hasDeviceID() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional string deviceID = 2;</code>
         */
        public String getDeviceID() {
          Object ref = deviceID_;
          // Bytes set through setDeviceIDBytes are decoded here and cached as a String only if
          // they are valid UTF-8.
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
              deviceID_ = s;
            }
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>optional string deviceID = 2;</code>
         */
        public ByteString
            getDeviceIDBytes() {
          Object ref = deviceID_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            // Storing the encoded form changes what buildPartial passes to the message, but not
            // the text it carries.
            deviceID_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>optional string deviceID = 2;</code>
         */
        public Builder setDeviceID(
            String value) {
          // Null is refused because the getters would later fail on a null reference.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
          deviceID_ = value;
          
          return this;
        }
        /**
         * <code>optional string deviceID = 2;</code>
         */
        public Builder clearDeviceID() {
          bitField0_ = (bitField0_ & ~0x00000002);
          // Restores the empty default from the default instance and clears bit 0x2.
          deviceID_ = getDefaultInstance().getDeviceID();
          
          return this;
        }
        /**
         * <code>optional string deviceID = 2;</code>
         */
        public Builder setDeviceIDBytes(
            ByteString value) {
          // Accepts bytes without a UTF-8 check; they go out unchanged on write.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
          deviceID_ = value;
          
          return this;
        }

        private Object deviceType_ = "";
        /**
         * <code>optional string deviceType = 3;</code>
         *
         * <pre>
         * 设备相关
         * 设备类型
         *
         * </pre>
         */
        public boolean hasDeviceType() {
          return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional string deviceType = 3;</code>
         *
         * <pre>
         * 设备相关
         * 设备类型
         *
         * </pre>
         */
        public String getDeviceType() {
          Object ref = deviceType_;
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
              deviceType_ = s;
            }
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>optional string deviceType = 3;</code>
         *
         * <pre>
         * 设备相关
         * 设备类型
         *
         * </pre>
         */
        public ByteString
            getDeviceTypeBytes() {
          Object ref = deviceType_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            deviceType_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>optional string deviceType = 3;</code>
         *
         * <pre>
         * 设备相关
         * 设备类型
         *
         * </pre>
         */
        public Builder setDeviceType(
            String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
          // Stores the String as given; it is encoded only when the bytes are first needed.
          deviceType_ = value;
          
          return this;
        }
        /**
         * <code>optional string deviceType = 3;</code>
         *
         * <pre>
         * 设备相关
         * 设备类型
         *
         * </pre>
         */
        public Builder clearDeviceType() {
          bitField0_ = (bitField0_ & ~0x00000004);
          deviceType_ = getDefaultInstance().getDeviceType();
          
          return this;
        }
        /**
         * <code>optional string deviceType = 3;</code>
         *
         * <pre>
         * 设备相关
         * 设备类型
         *
         * </pre>
         */
        public Builder setDeviceTypeBytes(
            ByteString value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
          // Raw bytes replace any String held before; getDeviceType decodes them on demand.
          deviceType_ = value;
          
          return this;
        }

        private Object sessionKey_ = "";
        /**
         * <code>optional string sessionKey = 4;</code>
         *
         * <pre>
         * Session
         * </pre>
         */
        public boolean hasSessionKey() {
          return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional string sessionKey = 4;</code>
         *
         * <pre>
         * Session
         * </pre>
         */
        public String getSessionKey() {
          Object ref = sessionKey_;
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
              sessionKey_ = s;
            }
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>optional string sessionKey = 4;</code>
         *
         * <pre>
         * Session
         * </pre>
         */
        public ByteString
            getSessionKeyBytes() {
          Object ref = sessionKey_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            sessionKey_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>optional string sessionKey = 4;</code>
         *
         * <pre>
         * Session
         * </pre>
         */
        public Builder setSessionKey(
            String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
          // Stores the session key text and marks field 4 present through bit 0x8.
          sessionKey_ = value;
          
          return this;
        }
        /**
         * <code>optional string sessionKey = 4;</code>
         *
         * <pre>
         * Session
         * </pre>
         */
        public Builder clearSessionKey() {
          bitField0_ = (bitField0_ & ~0x00000008);
          sessionKey_ = getDefaultInstance().getSessionKey();
          
          return this;
        }
        /**
         * <code>optional string sessionKey = 4;</code>
         *
         * <pre>
         * Session
         * </pre>
         */
        public Builder setSessionKeyBytes(
            ByteString value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
          sessionKey_ = value;
          
          return this;
        }

        /**
         * The primitive default is 0L, the same as the message default.
         */
        private long uid_ ;
        /**
         * <code>optional int64 uid = 5;</code>
         *
         * <pre>
         * 用户相关
         * 用户ID
         *
         * </pre>
         */
        public boolean hasUid() {
          return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        /**
         * <code>optional int64 uid = 5;</code>
         *
         * <pre>
         * 用户相关
         * 用户ID
         *
         * </pre>
         */
        public long getUid() {
          return uid_;
        }
        /**
         * <code>optional int64 uid = 5;</code>
         *
         * <pre>
         * 用户相关
         * 用户ID
         *
         * </pre>
         */
        public Builder setUid(long value) {
          // Sets bit 0x10; even uid 0 is written once set.
          bitField0_ |= 0x00000010;
          uid_ = value;
          
          return this;
        }
        /**
         * <code>optional int64 uid = 5;</code>
         *
         * <pre>
         * 用户相关
         * 用户ID
         *
         * </pre>
         */
        public Builder clearUid() {
          // Clears bit 0x10 and restores 0L.
          bitField0_ = (bitField0_ & ~0x00000010);
          uid_ = 0L;
          
          return this;
        }

        private Object channelID_ = "";
        /**
         * <code>optional string channelID = 6;</code>
         */
        public boolean hasChannelID() {
          return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        /**
         * <code>optional string channelID = 6;</code>
         */
        public String getChannelID() {
          Object ref = channelID_;
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
              channelID_ = s;
            }
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>optional string channelID = 6;</code>
         */
        public ByteString
            getChannelIDBytes() {
          Object ref = channelID_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            channelID_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>optional string channelID = 6;</code>
         */
        public Builder setChannelID(
            String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
          // Stores the channel text and sets bit 0x20 for field 6.
          channelID_ = value;
          
          return this;
        }
        /**
         * <code>optional string channelID = 6;</code>
         */
        public Builder clearChannelID() {
          bitField0_ = (bitField0_ & ~0x00000020);
          channelID_ = getDefaultInstance().getChannelID();
          
          return this;
        }
        /**
         * <code>optional string channelID = 6;</code>
         */
        public Builder setChannelIDBytes(
            ByteString value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
          channelID_ = value;
          
          return this;
        }

        private Object token_ = "";
        /**
         * <code>optional string token = 7;</code>
         *
         * <pre>
         * 验证相关
         * </pre>
         */
        public boolean hasToken() {
          return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        /**
         * <code>optional string token = 7;</code>
         *
         * <pre>
         * 验证相关
         * </pre>
         */
        public String getToken() {
          Object ref = token_;
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
              token_ = s;
            }
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>optional string token = 7;</code>
         *
         * <pre>
         * 验证相关
         * </pre>
         */
        public ByteString
            getTokenBytes() {
          Object ref = token_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            token_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>optional string token = 7;</code>
         *
         * <pre>
         * 验证相关
         * </pre>
         */
        public Builder setToken(
            String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
          // Stores the token text and sets bit 0x40 for field 7.
          token_ = value;
          
          return this;
        }
        /**
         * <code>optional string token = 7;</code>
         *
         * <pre>
         * 验证相关
         * </pre>
         */
        public Builder clearToken() {
          bitField0_ = (bitField0_ & ~0x00000040);
          token_ = getDefaultInstance().getToken();
          
          return this;
        }
        /**
         * <code>optional string token = 7;</code>
         *
         * <pre>
         * 验证相关
         * </pre>
         */
        public Builder setTokenBytes(
            ByteString value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
          token_ = value;
          
          return this;
        }

        /**
         * The primitive default is 0, matching the message's initFields.
         */
        private int appID_ ;
        /**
         * <code>optional int32 appID = 8;</code>
         *
         * <pre>
         * app相关
         * </pre>
         */
        public boolean hasAppID() {
          return ((bitField0_ & 0x00000080) == 0x00000080);
        }
        /**
         * <code>optional int32 appID = 8;</code>
         *
         * <pre>
         * app相关
         * </pre>
         */
        public int getAppID() {
          return appID_;
        }
        /**
         * <code>optional int32 appID = 8;</code>
         *
         * <pre>
         * app相关
         * </pre>
         */
        public Builder setAppID(int value) {
          // Sets bit 0x80 for field 8 along with the value.
          bitField0_ |= 0x00000080;
          appID_ = value;
          
          return this;
        }
        /**
         * <code>optional int32 appID = 8;</code>
         *
         * <pre>
         * app相关
         * </pre>
         */
        public Builder clearAppID() {
          bitField0_ = (bitField0_ & ~0x00000080);
          appID_ = 0;
          
          return this;
        }

        private int stage_ ;
        /**
         * <code>optional int32 stage = 9;</code>
         */
        public boolean hasStage() {
          return ((bitField0_ & 0x00000100) == 0x00000100);
        }
        /**
         * <code>optional int32 stage = 9;</code>
         */
        public int getStage() {
          return stage_;
        }
        /**
         * <code>optional int32 stage = 9;</code>
         */
        public Builder setStage(int value) {
          // Sets bit 0x100 for field 9; a negative stage is accepted and costs 10 varint bytes
          // plus the tag.
          bitField0_ |= 0x00000100;
          stage_ = value;
          
          return this;
        }
        /**
         * <code>optional int32 stage = 9;</code>
         */
        public Builder clearStage() {
          bitField0_ = (bitField0_ & ~0x00000100);
          stage_ = 0;
          
          return this;
        }

        private long uniqueId_ ;
        /**
         * <code>optional int64 uniqueId = 10;</code>
         */
        public boolean hasUniqueId() {
          return ((bitField0_ & 0x00000200) == 0x00000200);
        }
        /**
         * <code>optional int64 uniqueId = 10;</code>
         */
        public long getUniqueId() {
          return uniqueId_;
        }
        /**
         * <code>optional int64 uniqueId = 10;</code>
         */
        public Builder setUniqueId(long value) {
          // Sets bit 0x200 for field 10; any long value is accepted.
          bitField0_ |= 0x00000200;
          uniqueId_ = value;
          
          return this;
        }
        /**
         * <code>optional int64 uniqueId = 10;</code>
         */
        public Builder clearUniqueId() {
          bitField0_ = (bitField0_ & ~0x00000200);
          uniqueId_ = 0L;
          
          return this;
        }

        private int subAppID_ ;
        /**
         * <code>optional int32 subAppID = 11;</code>
         */
        public boolean hasSubAppID() {
          return ((bitField0_ & 0x00000400) == 0x00000400);
        }
        /**
         * <code>optional int32 subAppID = 11;</code>
         */
        public int getSubAppID() {
          return subAppID_;
        }
        /**
         * <code>optional int32 subAppID = 11;</code>
         */
        public Builder setSubAppID(int value) {
          // Sets bit 0x400 for field 11 along with the value.
          bitField0_ |= 0x00000400;
          subAppID_ = value;
          
          return this;
        }
        /**
         * <code>optional int32 subAppID = 11;</code>
         */
        public Builder clearSubAppID() {
          bitField0_ = (bitField0_ & ~0x00000400);
          subAppID_ = 0;
          
          return this;
        }

        /**
         * Starts as an empty String, so getLang returns "" until a value is set.
         */
        private Object lang_ = "";
        /**
         * <code>optional string lang = 12;</code>
         *
         * <pre>
         * 语言相关
         *
         * </pre>
         */
        public boolean hasLang() {
          return ((bitField0_ & 0x00000800) == 0x00000800);
        }
        /**
         * <code>optional string lang = 12;</code>
         *
         * <pre>
         * 语言相关
         *
         * </pre>
         */
        public String getLang() {
          Object ref = lang_;
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
              lang_ = s;
            }
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>optional string lang = 12;</code>
         *
         * <pre>
         * 语言相关
         *
         * </pre>
         */
        public ByteString
            getLangBytes() {
          Object ref = lang_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            // Keeps the encoded form so that later size and write passes reuse it.
            lang_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>optional string lang = 12;</code>
         *
         * <pre>
         * 语言相关
         *
         * </pre>
         */
        public Builder setLang(
            String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
          // Stores the text as given and sets bit 0x800 for field 12.
          lang_ = value;
          
          return this;
        }
        /**
         * <code>optional string lang = 12;</code>
         *
         * <pre>
         * 语言相关
         *
         * </pre>
         */
        public Builder clearLang() {
          bitField0_ = (bitField0_ & ~0x00000800);
          // Restores the empty default and clears bit 0x800, so lang is no longer written.
          lang_ = getDefaultInstance().getLang();
          
          return this;
        }
        /**
         * <code>optional string lang = 12;</code>
         *
         * <pre>
         * 语言相关
         *
         * </pre>
         */
        public Builder setLangBytes(
            ByteString value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
          lang_ = value;
          
          return this;
        }

        /**
         * Starts as an empty String, matching the message default.
         */
        private Object traceID_ = "";
        /**
         * <code>optional string traceID = 13;</code>
         */
        public boolean hasTraceID() {
          return ((bitField0_ & 0x00001000) == 0x00001000);
        }
        /**
         * <code>optional string traceID = 13;</code>
         */
        public String getTraceID() {
          Object ref = traceID_;
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
              traceID_ = s;
            }
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>optional string traceID = 13;</code>
         */
        public ByteString
            getTraceIDBytes() {
          Object ref = traceID_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            traceID_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>optional string traceID = 13;</code>
         */
        public Builder setTraceID(
            String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  // Sets bit 0x1000 for field 13 along with the text.
  bitField0_ |= 0x00001000;
          traceID_ = value;
          
          return this;
        }
        /**
         * <code>optional string traceID = 13;</code>
         */
        public Builder clearTraceID() {
          bitField0_ = (bitField0_ & ~0x00001000);
          traceID_ = getDefaultInstance().getTraceID();
          
          return this;
        }
        /**
         * <code>optional string traceID = 13;</code>
         */
        public Builder setTraceIDBytes(
            ByteString value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00001000;
          traceID_ = value;
          
          return this;
        }

        /**
         * Starts as an empty String, the default for field 14.
         */
        private Object timezone_ = "";
        /**
         * <code>optional string timezone = 14;</code>
         *
         * <pre>
         * 时区相关
         *
         * </pre>
         */
        public boolean hasTimezone() {
          return ((bitField0_ & 0x00002000) == 0x00002000);
        }
        /**
         * <code>optional string timezone = 14;</code>
         *
         * <pre>
         * 时区相关
         *
         * </pre>
         */
        public String getTimezone() {
          Object ref = timezone_;
          // Bytes set through setTimezoneBytes are decoded on demand and kept as a String only if
          // they are valid UTF-8.
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
              timezone_ = s;
            }
            return s;
          } else {
            return (String) ref;
          }
        }
        /**
         * <code>optional string timezone = 14;</code>
         *
         * <pre>
         * 时区相关
         *
         * </pre>
         */
        public ByteString
            getTimezoneBytes() {
          Object ref = timezone_;
          if (ref instanceof String) {
            ByteString b = 
                ByteString.copyFromUtf8((String) ref);
            timezone_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }
        /**
         * <code>optional string timezone = 14;</code>
         *
         * <pre>
         * 时区相关
         *
         * </pre>
         */
        public Builder setTimezone(
            String value) {
          // Null is refused, as for every text setter here, since later getter calls would fail.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00002000;
          timezone_ = value;
          
          return this;
        }
        /**
         * <code>optional string timezone = 14;</code>
         *
         * <pre>
         * 时区相关
         *
         * </pre>
         */
        public Builder clearTimezone() {
          bitField0_ = (bitField0_ & ~0x00002000);
          // Restores the empty default and clears bit 0x2000, the highest bit in use.
          timezone_ = getDefaultInstance().getTimezone();
          
          return this;
        }
        /**
         * <code>optional string timezone = 14;</code>
         *
         * <pre>
         * 时区相关
         *
         * </pre>
         */
        public Builder setTimezoneBytes(
            ByteString value) {
          // Raw bytes are stored without a UTF-8 check and written back unchanged.
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00002000;
          timezone_ = value;
          
          return this;
        }

        // @@protoc_insertion_point(builder_scope:head)
      }

      static {
        // Builds the shared default with the noInit constructor, then fills its defaults before
        // getDefaultInstance can return it.
        defaultInstance = new head(true);
        defaultInstance.initFields();
      }

      // @@protoc_insertion_point(class_scope:head)
    }

/**
 * Protobuf type {@code Prompt}
 */
public interface PromptOrBuilder extends
    // @@protoc_insertion_point(interface_extends:Prompt)
    MessageLiteOrBuilder {

  /**
   * <code>optional int32 type = 1;</code>
   *
   * <pre>
   * 类型
   * </pre>
   */
  boolean hasType();
  /**
   * <code>optional int32 type = 1;</code>
   *
   * <pre>
   * 类型
   * </pre>
   */
  int getType();

  /**
   * <code>optional string msg = 2;</code>
   *
   * <pre>
   * 消息内容
   * </pre>
   */
  boolean hasMsg();
  /**
   * <code>optional string msg = 2;</code>
   *
   * <pre>
   * 消息内容
   * </pre>
   */
  String getMsg();
  /**
   * <code>optional string msg = 2;</code>
   *
   * <pre>
   * 消息内容
   * </pre>
   */
  ByteString
      getMsgBytes();

  /**
   * <code>optional string action = 3;</code>
   *
   * <pre>
   * 参数
   * </pre>
   */
  boolean hasAction();
  /**
   * <code>optional string action = 3;</code>
   *
   * <pre>
   * 参数
   * </pre>
   */
  String getAction();
  /**
   * <code>optional string action = 3;</code>
   *
   * <pre>
   * 参数
   * </pre>
   */
  ByteString
      getActionBytes();
}
/**
 * Protobuf type {@code head}
 */
public interface headOrBuilder extends
    // @@protoc_insertion_point(interface_extends:head)
    MessageLiteOrBuilder {

  /**
   * <code>optional int32 clientVersion = 1;</code>
   *
   * <pre>
   *clientVersionCode
   * 版本号
   *
   * </pre>
   */
  boolean hasClientVersion();
  /**
   * <code>optional int32 clientVersion = 1;</code>
   *
   * <pre>
   *clientVersionCode
   * 版本号
   *
   * </pre>
   */
  int getClientVersion();

  /**
   * <code>optional string deviceID = 2;</code>
   */
  boolean hasDeviceID();
  /**
   * <code>optional string deviceID = 2;</code>
   */
  String getDeviceID();
  /**
   * <code>optional string deviceID = 2;</code>
   */
  ByteString
      getDeviceIDBytes();

  /**
   * <code>optional string deviceType = 3;</code>
   *
   * <pre>
   * 设备相关
   * 设备类型
   *
   * </pre>
   */
  boolean hasDeviceType();
  /**
   * <code>optional string deviceType = 3;</code>
   *
   * <pre>
   * 设备相关
   * 设备类型
   *
   * </pre>
   */
  String getDeviceType();
  /**
   * <code>optional string deviceType = 3;</code>
   *
   * <pre>
   * 设备相关
   * 设备类型
   *
   * </pre>
   */
  ByteString
      getDeviceTypeBytes();

  /**
   * <code>optional string sessionKey = 4;</code>
   *
   * <pre>
   * Session
   * </pre>
   */
  boolean hasSessionKey();
  /**
   * <code>optional string sessionKey = 4;</code>
   *
   * <pre>
   * Session
   * </pre>
   */
  String getSessionKey();
  /**
   * <code>optional string sessionKey = 4;</code>
   *
   * <pre>
   * Session
   * </pre>
   */
  ByteString
      getSessionKeyBytes();

  /**
   * <code>optional int64 uid = 5;</code>
   *
   * <pre>
   * 用户相关
   * 用户ID
   *
   * </pre>
   */
  boolean hasUid();
  /**
   * <code>optional int64 uid = 5;</code>
   *
   * <pre>
   * 用户相关
   * 用户ID
   *
   * </pre>
   */
  long getUid();

  /**
   * <code>optional string channelID = 6;</code>
   */
  boolean hasChannelID();
  /**
   * <code>optional string channelID = 6;</code>
   */
  String getChannelID();
  /**
   * <code>optional string channelID = 6;</code>
   */
  ByteString
      getChannelIDBytes();

  /**
   * <code>optional string token = 7;</code>
   *
   * <pre>
   * 验证相关
   * </pre>
   */
  boolean hasToken();
  /**
   * <code>optional string token = 7;</code>
   *
   * <pre>
   * 验证相关
   * </pre>
   */
  String getToken();
  /**
   * <code>optional string token = 7;</code>
   *
   * <pre>
   * 验证相关
   * </pre>
   */
  ByteString
      getTokenBytes();

  /**
   * <code>optional int32 appID = 8;</code>
   *
   * <pre>
   * app相关
   * </pre>
   */
  boolean hasAppID();
  /**
   * <code>optional int32 appID = 8;</code>
   *
   * <pre>
   * app相关
   * </pre>
   */
  int getAppID();

  /**
   * <code>optional int32 stage = 9;</code>
   */
  boolean hasStage();
  /**
   * <code>optional int32 stage = 9;</code>
   */
  int getStage();

  /**
   * <code>optional int64 uniqueId = 10;</code>
   */
  boolean hasUniqueId();
  /**
   * <code>optional int64 uniqueId = 10;</code>
   */
  long getUniqueId();

  /**
   * <code>optional int32 subAppID = 11;</code>
   */
  boolean hasSubAppID();
  /**
   * <code>optional int32 subAppID = 11;</code>
   */
  int getSubAppID();

  /**
   * <code>optional string lang = 12;</code>
   *
   * <pre>
   * 语言相关
   *
   * </pre>
   */
  boolean hasLang();
  /**
   * <code>optional string lang = 12;</code>
   *
   * <pre>
   * 语言相关
   *
   * </pre>
   */
  String getLang();
  /**
   * <code>optional string lang = 12;</code>
   *
   * <pre>
   * 语言相关
   *
   * </pre>
   */
  ByteString
      getLangBytes();

  /**
   * <code>optional string traceID = 13;</code>
   */
  boolean hasTraceID();
  /**
   * <code>optional string traceID = 13;</code>
   */
  String getTraceID();
  /**
   * <code>optional string traceID = 13;</code>
   */
  ByteString
      getTraceIDBytes();

  /**
   * <code>optional string timezone = 14;</code>
   *
   * <pre>
   * 时区相关
   *
   * </pre>
   */
  boolean hasTimezone();
  /**
   * <code>optional string timezone = 14;</code>
   *
   * <pre>
   * 时区相关
   *
   * </pre>
   */
  String getTimezone();
  /**
   * <code>optional string timezone = 14;</code>
   *
   * <pre>
   * 时区相关
   *
   * </pre>
   */
  ByteString
      getTimezoneBytes();
}
/**
 * Protobuf type {@code image}
 */
public interface imageOrBuilder extends
    // @@protoc_insertion_point(interface_extends:image)
    MessageLiteOrBuilder {

  /**
   * <code>optional string file = 1;</code>
   */
  boolean hasFile();
  /**
   * <code>optional string file = 1;</code>
   */
  String getFile();
  /**
   * <code>optional string file = 1;</code>
   */
  ByteString
      getFileBytes();

  /**
   * <code>optional bytes imageData = 2;</code>
   */
  boolean hasImageData();
  /**
   * <code>optional bytes imageData = 2;</code>
   */
  ByteString getImageData();

  /**
   * <code>optional int32 width = 3;</code>
   */
  boolean hasWidth();
  /**
   * <code>optional int32 width = 3;</code>
   */
  int getWidth();

  /**
   * <code>optional int32 height = 4;</code>
   */
  boolean hasHeight();
  /**
   * <code>optional int32 height = 4;</code>
   */
  int getHeight();
}

}
