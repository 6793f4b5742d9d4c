package qualedor

import com.solviren.hdphotoeditor.R
import errors.ErrorInfo

/** Today's count of completed photo animations is used up. */
object DailyLimitError : ErrorInfo(R.string.photo_animate_daily_limit_reached)

/** As many photo animations are in progress as are allowed at once. */
object MultiRequestError : ErrorInfo(R.string.photo_animate_requests_in_progress)

/** A step of the photo animate submit failed; its text says which. */
typealias MessageError = ErrorInfo
