// Stand-in for the ad helper library's AdsManager (com.helper.ads.library): only the load-error
// wait setting the Application makes; the loaders in ads.core2 keep their own retry backoff.
package ads

class AdsManager private constructor() {
    var waitTimeLoadAdsError = 0
    var waitTimeEnabled = false

    fun setWaitTimeLoadAdsError(seconds: Int, enabled: Boolean) {
        waitTimeLoadAdsError = seconds
        waitTimeEnabled = enabled
    }

    companion object {
        private val instance = AdsManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
