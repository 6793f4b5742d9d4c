/*
 * Listens for connectivity changes and routes each callback by kind to one of three targets. The
 * target is held as Any and cast in each branch, so it must match the kind, or the cast throws
 * ClassCastException.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.s_2
import app.ui.widget.AdLoader
import photoeditor.ui.adapters.NetworkTask
import threading.MainThreadPoster

// kind 0 updates a NetworkMonitor, kind 1 notifies an AdLoader, kind 2 posts a NetworkTask to the main thread.
class NetworkStateCallback(private val target: Any, private val kind: Int) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        when (kind) {
            // kind 0 gets no handling when a network becomes available and falls through to the
            // default implementation; only loss and capability changes refresh its state.
            1 -> AdLoader.onNetworkChanged(target as AdLoader, network, true)
            2 -> {
                MainThreadPoster.mainHandler().post(NetworkTask(this, true))
            }
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                // On loss, the monitor reads its current state again and passes that to
                // updateState, instead of setting a fixed disconnected value.
                s_2.f().d(NetworkMonitor.TAG, "Network connection lost")
                (target as NetworkMonitor).updateState((target as NetworkMonitor).readState())
            }
            1 -> AdLoader.onNetworkChanged(target as AdLoader, network, false)
            else -> MainThreadPoster.mainHandler().post(NetworkTask(this, false))
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (kind) {
            0 -> {
                s_2.f().d(NetworkMonitor.TAG, "Network capabilities changed: $networkCapabilities")
                (target as NetworkMonitor).updateState((target as NetworkMonitor).readState())
            }
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }
}
