package adsupport

/** A background funnel whose last event is stored under key. */
interface ConnectionPolicy {
    val key: String
}
