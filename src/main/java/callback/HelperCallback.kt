package callback

/** Marks the Application as the ad helper library's callback host (App implements it). */
interface HelperCallback
