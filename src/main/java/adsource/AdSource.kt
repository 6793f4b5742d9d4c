package adsource

/** One ad unit of one network. */
interface AdSource {
    val networkName: String
}
