package ads.support

/** Outcome of a network call: SuccessResult2, SuccessWithoutBody or ErrorResult. */
interface Result
