/*
 * Declares the write-side counterpart of a value cursor. select, openWriter and openWriterAt take
 * a SerialDescriptor and return a nested cursor or an element-level ValueWriter; each write method
 * emits one typed value.
 */
package codec.values;

import app.helper.AppHelper;

import app.serializers.ValueSink;

import descriptors.SerialDescriptor;

public interface ValueCursorWriter {
    void clearAt(SerialDescriptor serialDescriptor, int index);

    void finish();

    ValueCursorWriter select(SerialDescriptor serialDescriptor);

    AppHelper getDescriptor();

    ValueWriter openWriter(SerialDescriptor serialDescriptor);

    /**
     * Unlike openWriter, this variant also takes an element index.
     */
    ValueWriter openWriterAt(SerialDescriptor serialDescriptor, int index);

    void writeBoolean(boolean value);

    void writeByte(byte b);

    void writeChar(char value);

    void writeDouble(double d);

    void writeFloat(float value);

    void writeInt(int value);

    void writeLong(long value);

    void writeObject(ValueSink valueSink, Object obj);

    void writeShort(short value);

    void writeString(String str);
}
