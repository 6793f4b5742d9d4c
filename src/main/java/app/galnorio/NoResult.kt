package app.galnorio

/** The removal request came back without a result; the process screen says so and closes its progress. */
object NoResult : RemoverAction
