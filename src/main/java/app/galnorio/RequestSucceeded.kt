package app.galnorio

/** The removal job was accepted; its result comes later, by push. */
object RequestSucceeded : RemoverEvent
