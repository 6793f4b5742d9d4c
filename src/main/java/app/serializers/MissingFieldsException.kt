/*
 * A serialization exception carrying the names of the fields found missing, exposed as a read-only
 * list.
 */
package app.serializers

internal class MissingFieldsException(
    missingFields: ArrayList<String>,
    message: String?,
    cause: MissingFieldsException?
) : SerializationException(message, cause) {
    @JvmField
    val missingFields: List<String> = missingFields
}
