/*
 * While enabled, marks objects that reach shieldCrash, and when z_2.c() returns true it also
 * analyzes the throwable and saves a FensaTix crash report.
 */
package app.fensatix

import app.fensatix.analysis.CrashAnalyzer
import app.fensatix.model.CrashReportType
import app.fensatix.report.CrashReport
import com.facebook.z_2
import java.util.Collections
import java.util.WeakHashMap

object FensaTixHelper {

    /**
     * The set has weak keys, so marked objects can still be garbage collected, and isCrashed then
     * no longer finds them.
     */
    private val flags = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    var enabled = false

    fun shieldCrash(obj: Any, th: Throwable?) {
        if (!enabled) return
        flags.add(obj)
        if (z_2.c()) {
            CrashAnalyzer.analyze(th)
            CrashReport.create(th, CrashReportType.FensaTix).save()
        }
    }

    fun isCrashed(obj: Any) = flags.contains(obj)
}
