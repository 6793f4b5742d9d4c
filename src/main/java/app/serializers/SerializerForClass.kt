/*
 * Finds a serializer for a class, first through SerializerLookup and then in the built-in map.
 * Mode 0 returns what it finds. Any other mode passes a found serializer through c_2.r. Both modes
 * return null when neither source has one.
 */
package app.serializers

import app.serializers.registry.BuiltinSerializers
import app.serializers.registry.SerializerLookup
import kotlin.reflect.KClass

internal class SerializerForClass(val mode:Int):Function1<KClass<*>, ValueSink?> {
    override fun invoke(clazz:KClass<*>):ValueSink?{
        when(this.mode){
            0 -> return SerializerLookup.findSerializer(clazz) ?: BuiltinSerializers.serializerMap[clazz] as ValueSink?
            else -> {
                val serializer = SerializerLookup.findSerializer(clazz) ?: BuiltinSerializers.serializerMap[clazz] as ValueSink?
                return if (serializer != null) com.bumptech.glide.c_2.r(serializer) else null
            }
        }
    }

    companion object {
        /**
         * Shared instances for the two modes, so callers need not pass raw mode numbers.
         */
        val NON_NULL_INSTANCE: SerializerForClass = SerializerForClass(0)
        val NULLABLE_INSTANCE: SerializerForClass = SerializerForClass(1)
    }
}
