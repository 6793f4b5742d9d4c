package adapi

/** Holds the view binder (a NativeAdBinder) that a native ad lays its views out with. */
interface NativeAdHolder {
    val binder: Any?
}
