package app.helper

/** A point that UiUtils.onPointMoved reports; its callers read no members of it. */
class PointPosition
