package crashlytics

/**
 * @property fid The Firebase Installation ID
 * @property authToken The auth token
 */
data class FirebaseInstallationId(val fid: String?, val authToken: String?)
