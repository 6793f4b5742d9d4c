package hilt

/** Hilt's GeneratedComponentManagerHolder: something that owns a generated component. */
interface ComponentManagerHolder {
    fun generatedComponent(): Any?
}
