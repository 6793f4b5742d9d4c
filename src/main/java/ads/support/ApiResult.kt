package ads.support

/** Outcome of one backend call: SuccessResult2, SuccessWithoutBody or ErrorResult. */
interface ApiResult
