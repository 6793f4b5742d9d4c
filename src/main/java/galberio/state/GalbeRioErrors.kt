package galberio.state

import com.solviren.hdphotoeditor.R
import errors.ErrorInfo

/** A face-swap step failed; [messageId] says which. */
class GalbeRioError(messageId: Int) : ErrorInfo(messageId)

/** Today's count of completed face swaps is used up. */
object GalbeRioLimitReached : ErrorInfo(R.string.galbe_rio_daily_limit_reached)

/** As many face swaps are in progress as are allowed at once. */
object GalbeRioUnavailable : ErrorInfo(R.string.galbe_rio_requests_in_progress)
