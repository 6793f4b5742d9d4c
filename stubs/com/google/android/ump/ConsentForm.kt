// Stand-in for UMP's consent form (com.google.android.ump, not served): the form is dismissed at
// once, without an error.
package com.google.android.ump

import android.app.Activity

class ConsentForm internal constructor() {
    fun show(activity: Activity, listener: OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}
