package ads.support

/** Outcome of saving an image: SuccessResult, FailedResult or PermissionDenied. */
interface SaveResult

/** Below Android 11 the storage permission is missing. */
object PermissionDenied : SaveResult
