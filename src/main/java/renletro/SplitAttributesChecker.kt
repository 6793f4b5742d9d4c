package renletro

import androidx.window.extensions.embedding.SplitAttributes
import androidx.window.extensions.embedding.SplitInfo
import reflection.ReflectionChecks

/**
 * Returns true when SplitInfo has a public getSplitAttributes method
 * that returns SplitAttributes.
 */
internal object SplitAttributesChecker : () -> Boolean {
    override fun invoke(): Boolean {
        // getMethod throws NoSuchMethodException when the method is absent, so the check throws
        // rather than returning false.
        val method = SplitInfo::class.java.getMethod("getSplitAttributes")
        return ReflectionChecks.isPublic(method) &&
            ReflectionChecks.doesReturn(SplitAttributes::class.java, method)
    }
}
