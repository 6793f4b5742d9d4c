package dto

/** Base of the parsed job-submission answers (the caller passes the concrete type). */
open class PhotoUploadResponse() {
    /** The object remover's answer names its model and wait (GalnoRioResponseModel); neither is read. */
    constructor(model: String, timeout: Int) : this()
}
