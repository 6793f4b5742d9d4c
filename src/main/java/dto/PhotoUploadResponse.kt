package dto

/** Base of the parsed job-submission answers (the caller passes the concrete type). */
open class PhotoUploadResponse
