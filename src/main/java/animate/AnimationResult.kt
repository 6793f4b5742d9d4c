package animate

/** A photo animate job the server accepted: [requestId] is the id its result push will carry. */
data class AnimationResult(val requestId: String)
