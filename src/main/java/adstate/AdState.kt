package adstate

import aderror.AdError

/** Where one ad unit stands: idle (loading), holding a loaded ad, or failed. */
abstract class AdState {
    fun stateName(): String = javaClass.simpleName
}

object AdStateIdle : AdState()

/** A loaded ad; startTimeLong is taken when it arrives and cleared once its display is logged. */
class AdHolder(val ad: Any?) : AdState() {
    var startTimeLong: Long? = System.currentTimeMillis()
}

class AdFailed(val error: AdError) : AdState()
