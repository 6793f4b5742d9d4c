/*
 * Builds one of two results on demand, chosen by which public constructor was used: a configured
 * spotlight target for a view, or a regex search result. The private constructor packs both cases
 * into kind, size, target and argument, and invoke casts target and argument back to what that
 * constructor stored.
 */
package weldarex.module

import android.view.View
import binding.FrameRootBinding
import callback.SpotlightCallback
import regex.MatcherResult
import regex.PatternRegex
import shape.RoundedShape
import spotlight.SpotlightEffects
import spotlight.SpotlightTarget

// kind 0 builds a spotlight target, kind 1 finds a regex match from a start index
class SpotlightFactory private constructor(val kind: Int, val size: Int, val target: Any, val argument: Any) : Function0<Any?> {

    /**
     * size scales the spotlight: the shape gets half of it and the offset twice it, so size 40
     * gives 20, 20 and 80.
     */
    constructor(target: View, binding: FrameRootBinding, size: Int) : this(0, size, target, binding)

    /**
     * size is 0 here, so the search begins at the start of input.
     */
    constructor(regex: PatternRegex, input: CharSequence) : this(1, 0, regex, input)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val spotlight = SpotlightTarget()
                spotlight.highLightView = target as View
                spotlight.container = (argument as FrameRootBinding).root
                val half = size / 2.0f
                spotlight.shape = RoundedShape(half, half, 4.0f)
                val effects = spotlight.effects
                // Existing effects are cleared first so the list ends with exactly these two.
                effects.clear()
                effects.addAll(listOf(SpotlightEffects.PRIMARY, SpotlightEffects.SECONDARY))
                spotlight.listener = SpotlightCallback(size, 13)
                spotlight.offset = size * 2.0f
                spotlight
            }
            else -> {
                val input = argument as CharSequence
                val matcher = (target as PatternRegex).pattern.matcher(input)
                // find(size) resets the matcher and searches from index size; with no match the
                // result is null.
                if (!matcher.find(size)) null else MatcherResult(matcher, input)
            }
        }
    }
}
