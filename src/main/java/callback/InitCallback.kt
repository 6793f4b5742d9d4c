package callback

import ads.core.AdNetworkResult

/** Hears how an ad network's init ended. */
typealias InitCallback = (AdNetworkResult) -> Unit
