/*
 * Declares element-level writes that mirror ValueReader. Each typed write names the
 * SerialDescriptor and an element index, openNestedWriter returns a ValueCursorWriter for a nested
 * element, and isPresent and clear take only a descriptor.
 */
package codec.values;

import descriptors.SerialDescriptor;

import app.serializers.ValueSink;

public interface ValueWriter {
    void writeBoolean(SerialDescriptor serialDescriptor, int index, boolean value);

    void writeByte(SerialDescriptor serialDescriptor, int index, byte b);

    void writeChar(SerialDescriptor serialDescriptor, int index, char value);

    void writeDouble(SerialDescriptor serialDescriptor, int index, double d);

    void writeFloat(SerialDescriptor serialDescriptor, int index, float value);

    /**
     * Argument order differs here: index and value come first and the descriptor comes last, so
     * callers must not copy the order of the other write methods.
     */
    void writeInt(int index, int value, SerialDescriptor serialDescriptor);

    void writeLong(SerialDescriptor serialDescriptor, int index, long value);

    ValueCursorWriter openNestedWriter(SerialDescriptor serialDescriptor, int index);

    void writeObject(SerialDescriptor serialDescriptor, int index, ValueSink valueSink, Object obj);

    void writeNestedObject(SerialDescriptor serialDescriptor, int index, ValueSink valueSink, Object obj);

    void writeShort(SerialDescriptor serialDescriptor, int index, short value);

    void writeString(SerialDescriptor serialDescriptor, int index, String str);

    boolean isPresent(SerialDescriptor serialDescriptor);

    void clear(SerialDescriptor serialDescriptor);
}
