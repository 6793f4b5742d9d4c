/*
 * Installs as a thread's uncaught-exception handler. It saves a crash report when any throwable in
 * the cause chain has a stack frame that StackTraceUtils.isFbApplicationClass accepts, and in
 * every case it then forwards to the previous handler.
 */
package crash.report

import app.utils.AppHelpers
import crashanalysis.ExceptionInspector
import instrument.StackTraceUtils
import instrumentdata.ReportType
import reports.ReportFactory

class CrashReportHandler(val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        var cause: Throwable? = e
        var lastRootCause: Throwable? = null
        // The identity check stops on a throwable whose cause is itself; it does not catch longer
        // loops.
        search@ while (cause != null && cause !== lastRootCause) {
            lastRootCause = cause
            for (traceElement in cause.stackTrace) {
                if (StackTraceUtils.isFbApplicationClass(traceElement)) {
                    // The outer exception is reported, not the cause that matched.
                    ExceptionInspector.inspect(e)
                    ReportFactory.create(e, ReportType.CrashReport).save()
                    break@search
                }
            }
            cause = cause.cause
        }
        // Forwarding runs even after a report is saved, so the earlier handler's crash behavior
        // still happens; null skips it.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        var instance: CrashReportHandler? = null

        val FACTORY = AppHelpers(23)
    }
}
