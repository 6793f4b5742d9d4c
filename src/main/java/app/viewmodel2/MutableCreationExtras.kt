package app.viewmodel2

class MutableCreationExtras : CreationExtras {
    override fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return map[key] as T?
    }

    /**
     * flags is ignored, and the instance starts from empty extras.
     */
    constructor(flags: Int) : this(CreationExtrasEmpty.INSTANCE)

    /**
     * Creates a [MutableCreationExtras] instance out of the given `initialExtras`
     *
     * @param initialExtras the [CreationExtras] that store the initial values for the new
     * [MutableCreationExtras].
     */
    constructor(initialExtras: CreationExtras) : super() {
        // Entries from initialExtras are added only here, at construction.
        map.putAll(initialExtras.map)
    }
}
