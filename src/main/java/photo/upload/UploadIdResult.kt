package photo.upload

/** Answer of a file upload: whether the server took the bytes (a 2xx status). */
data class UploadIdResult(val uploaded: Boolean)
