/*
 * Declares element-level reads where each call names the containing SerialDescriptor and, for most
 * methods, an element index. openNested returns a ValueCursor, which links back to the cursor
 * interface for nested values.
 */
package codec.values;

import app.helper.AppHelper;

import app.serializers.ValueSink;

import descriptors.SerialDescriptor;

public interface ValueReader {
    AppHelper getDescriptor();

    /**
     * This readInt takes only a descriptor and no index, unlike readIntAt and the other typed
     * reads.
     */
    int readInt(SerialDescriptor serialDescriptor);

    /**
     * readObject and readNestedObject both take a ValueSink and a prior object value alongside the
     * descriptor and index.
     */
    Object readObject(SerialDescriptor serialDescriptor, int index, ValueSink valueSink, Object obj);

    String readString(SerialDescriptor serialDescriptor, int index);

    ValueCursor openNested(SerialDescriptor serialDescriptor, int index);

    void reset(SerialDescriptor serialDescriptor);

    float readFloat(SerialDescriptor serialDescriptor, int index);

    double readDouble(SerialDescriptor serialDescriptor, int index);

    long readLong(SerialDescriptor serialDescriptor, int index);

    Object readNestedObject(SerialDescriptor serialDescriptor, int index, ValueSink valueSink, Object obj);

    char readChar(SerialDescriptor serialDescriptor, int index);

    boolean readBoolean(SerialDescriptor serialDescriptor, int index);

    int readIntAt(SerialDescriptor serialDescriptor, int index);

    short readShort(SerialDescriptor serialDescriptor, int index);

    byte readByte(SerialDescriptor serialDescriptor, int index);
}
