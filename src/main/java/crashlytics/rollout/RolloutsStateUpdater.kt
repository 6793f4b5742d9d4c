package crashlytics.rollout

import A9.a_2
import Ad.s_2
import G9.f_2
import H9.m_2
import L9.c_2
import android.util.Log

/**
 * Copies rollout assignments into the crash metadata holder and schedules a follow-up task
 * when the stored list changes.
 */
class RolloutsStateUpdater(val holder: c_2) {

    /**
     * Converts the assignments of [rolloutsState] and stores them in [holder].
     */
    fun updateRollouts(rolloutsState: na.d_2) {
        val assignedRollouts: Set<*> = rolloutsState.a
        updateRolloutsStateOnFirebase(assignedRollouts)
    }

    private fun updateRolloutsStateOnFirebase(assignedRollouts: Set<*>) {
        val rollouts = assignedRollouts.map { item ->
            val rollout = item as na.c_2
            m_2.a
            // values longer than 256 characters are cut
            val value = if (rollout.e.length > 256) rollout.e.substring(0, 256) else rollout.e
            H9.b_2(rollout.b, rollout.d, value, rollout.c, rollout.f)
        }

        // Holding the lock on holder.f keeps the h update and the d read together, so the
        // scheduled task gets the list that h just stored.
        synchronized(holder.f as s_2) {
            // The follow-up task is queued only when h returns true.
            if ((holder.f as s_2).h(rollouts)) {
                val current = (holder.f as s_2).d()
                (holder.c as f_2).b.a(a_2(20, holder, current))
            }
        }

        // The debug line is written only when the FirebaseCrashlytics tag allows DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
        }
    }
}
