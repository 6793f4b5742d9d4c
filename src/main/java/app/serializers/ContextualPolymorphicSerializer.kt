/*
 * A serializer for a contextually chosen class. Its descriptor is contextual in kind and records
 * kClass. Both serialize and deserialize first register the given serializers for kClass with the
 * codec's descriptor and then report a missing serializer through SerializerLookup. Neither method
 * ever returns normally.
 */
package app.serializers

import app.common.utils.UiUtils
import app.serializers.descriptors.ContextualDescriptor
import app.serializers.descriptors.SerialDescriptor
import app.serializers.descriptors.SerialKind
import app.serializers.registry.SerializerLookup
import app.ui.flow.SwitchLambda
import codec.values.ValueCursor
import codec.values.ValueCursorWriter
import kotlin.reflect.KClass

class ContextualPolymorphicSerializer(
    private val kClass: KClass<*>,
    serializerArray: Array<ValueSink>
) : ValueSink {
    private val serializers = serializerArray.asList()

    /**
     * Wraps a contextual-kind descriptor that has no element descriptors, together with kClass.
     */
    override val descriptor: SerialDescriptor = ContextualDescriptor(
        UiUtils.buildSerialDescriptorWithKind(
            "kotlinx.serialization.ContextualSerializer",
            SerialKind.CONTEXTUAL,
            arrayOf<SerialDescriptor>(), SwitchLambda(this,11)),
        kClass
    )

    override fun deserialize(decoder:ValueCursor):Any {
        // Registration comes before the failure report, so the serializers are recorded for kClass
        // even though the call ends by throwing.
        decoder.descriptor.registerTypeSerializer(kClass, serializers)
        // no serializer is available for this class
        SerializerLookup.failMissingSerializer(kClass)
        throw NullPointerException()
    }

    override fun serialize(encoder:ValueCursorWriter, value:Any) {
        encoder.descriptor.registerTypeSerializer(kClass, serializers)

        SerializerLookup.failMissingSerializer(kClass)
        throw NullPointerException()
    }
}
