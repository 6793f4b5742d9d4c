package vectors

import touch.Vec2

/**
 * The vector from the second point to the first.
 */
fun subtractPoints(first: Vec2?, second: Vec2?): Vec2 = Vec2(first!!.x - second!!.x, first.y - second.y)
