// Stand-in for UMP's consent request parameters (com.google.android.ump, not served): no options.
package com.google.android.ump

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}
