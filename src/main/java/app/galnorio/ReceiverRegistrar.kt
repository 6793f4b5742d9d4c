/*
 * Attaches or detaches a GalnoRioDialogFragment's resultListener through LocalBroadcastManager,
 * registering it for the dialog's intentFilter. getInstance returns one process-wide manager, so
 * both calls reach the same registration whatever Context is passed.
 */
package app.galnorio

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlin.jvm.functions.Function1

// kind 0 unregisters the dialog's receiver, any other kind registers it
class ReceiverRegistrar (
	private val holder: GalnoRioDialogFragment,
	private val kind : Int
): Function1<Context, Unit> {
	override fun invoke( ctx: Context) {
		when(kind) {
			0 ->
				LocalBroadcastManager.getInstance(ctx)
					.unregisterReceiver(holder.resultListener)
			else ->
				LocalBroadcastManager.getInstance(ctx)
					.registerReceiver(holder.resultListener, holder.intentFilter)
		}
	}
}
