package errors

/** A toon-me job that failed: the upload, the job or its result. */
class ProcessingError(message: String) : Exception(message)
