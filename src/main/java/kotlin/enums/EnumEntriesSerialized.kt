/*
 * Serialized form that stores only the array's element class. On deserialization, readResolve
 * passes that class's enum constants to c_2.m and returns its result in place of this object.
 */
package kotlin.enums

import java.io.Serializable

class EnumEntriesSerialized(entries: Array<out Enum<*>>) : Serializable {

    val enumClass: Class<*> = entries.javaClass.componentType!!

    private fun readResolve(): Any {
        return com.bumptech.glide.c_2.m(enumClass.enumConstants as Array<Enum<*>>)
    }
}
