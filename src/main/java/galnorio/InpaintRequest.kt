package galnorio

/**
 * The object remover's inpaint job as sent to the backend: the model, the uploaded photo and
 * mask (their upload URLs), and where to push the result (FCM token, package).
 */
class InpaintRequest(val model: String) {
    var fcmToken: String? = null
    var packageName: String? = null
    var imageUrl: String? = null
    var maskUrl: String? = null
}
