/*
 * Resolves a serializer for a generic class from its type arguments. Argument serializers are
 * built against the empty default module, and resolveSerializer then combines them with the class.
 * Mode 0 returns the result directly, while other modes pass a non-null result through c_2.r.
 */
package app.serializers

import app.serializers.types.SerializerDefaults
import app.serializers.types.TypeResolver
import kotlin.reflect.KClass
import kotlin.reflect.KType

internal class SerializerForTypes(
    val mode: Int
): Function2<KClass<*>, List<KType>, ValueSink?> {
    override fun invoke(clazz:KClass<*>, types:List<KType>):ValueSink?{
        when(this.mode) {
            0 -> {
                // The !! throws NullPointerException when argumentSerializers returns null, so
                // that case fails here instead of returning null.
                val serializers = TypeResolver.argumentSerializers(SerializerDefaults.emptyModule, types, true)!!
                return TypeResolver.resolveSerializer(clazz, types, serializers)
            }
            else -> {
                val serializers = TypeResolver.argumentSerializers(SerializerDefaults.emptyModule, types, true)!!
                val serializer = TypeResolver.resolveSerializer(clazz, types, serializers)
                return if (serializer != null) com.bumptech.glide.c_2.r(serializer) else null
            }
        }
    }

    companion object {
        public val NON_NULL_INSTANCE: SerializerForTypes = SerializerForTypes(0)
        public val NULLABLE_INSTANCE: SerializerForTypes = SerializerForTypes(1)
    }

}
