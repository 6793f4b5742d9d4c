// Stand-in for the Adjust attribution SDK (com.adjust.sdk:adjust-android): events are kept in
// memory and sent nowhere.
package com.adjust.sdk

class AdjustEvent(val eventToken: String) {
    var revenue: Double? = null
    var currency: String? = null

    fun setRevenue(revenue: Double, currency: String) {
        this.revenue = revenue
        this.currency = currency
    }
}

object Adjust {
    val events = ArrayList<AdjustEvent>()

    @JvmStatic
    fun trackEvent(event: AdjustEvent) {
        events.add(event)
    }
}
