package app.utils

import status.FaceSwapStatus as GalbeRioStatus
import java.util.Date

class AppHelpers(val variant: Int) {

    companion object {
        @JvmStatic
        fun fromString(value: String): GalbeRioStatus = GalbeRioStatus.valueOf(value)

        @JvmStatic
        fun toName(value: GalbeRioStatus): String = value.name

        /** The queue table's dates are epoch milliseconds; null stays null. */
        @JvmStatic
        fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }
    }
}
