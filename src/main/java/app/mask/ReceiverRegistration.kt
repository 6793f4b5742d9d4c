/*
 * Implements a function of Context that hands the receiver held by a ViewHolderRef to the
 * app-local LocalBroadcastManager, either registering it or unregistering it.
 */
package app.mask

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager

// kind 0 unregisters the receiver, any other kind registers it.
class ReceiverRegistration(val self: ViewHolderRef,kind:Int) : Function1<Context, Unit>{
    val kind=kind
    override fun invoke(context: Context) {
        val self=self
        when(kind){
            0->{
                val manager=LocalBroadcastManager.getInstance(context)
                // Unregistering only takes effect for the same receiver instance that was
                // registered earlier.
                manager.unregisterReceiver(self.receiver)
            }
            else->{
                val manager=LocalBroadcastManager.getInstance(context)
                // Only broadcasts that match self.intentFilter are delivered to self.receiver.
                manager.registerReceiver(self.receiver, self.intentFilter)
            }
        }
    }
}
