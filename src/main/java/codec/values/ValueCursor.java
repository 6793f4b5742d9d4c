/*
 * Declares a read-side cursor over serialized values. select and reader take a SerialDescriptor
 * and return a nested cursor or an element-level ValueReader; each remaining method reads one
 * typed value.
 */
package codec.values;

import app.helper.AppHelper;

import app.serializers.ValueSink;

import descriptors.SerialDescriptor;

public interface ValueCursor {
    ValueCursor select(SerialDescriptor serialDescriptor);

    ValueReader reader(SerialDescriptor serialDescriptor);

    boolean isSet();

    Object readObjectWith(ValueSink valueSink);

    int readInt();

    String readString();

    AppHelper getDescriptor();

    float readFloat();

    double readDouble();

    long readLong();

    int readIntAt(SerialDescriptor serialDescriptor);

    char readChar();

    boolean readBoolean();

    short readShort();

    byte readByte();
}
