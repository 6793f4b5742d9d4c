/*
 * Keeps a value in an AtomicReference and pushes changes to observers, each registered with its
 * own executor. A second constructor lets the same fields hold item vectors for comparing list
 * entries. In value mode, entries maps each observer to its ObserverEntry and wrappers holds the
 * same entries for iteration, and both change only under lock. publish bumps version and lets one
 * thread at a time notify, looping until no newer version arrives, so publish calls never notify
 * in parallel.
 */
package app.dispatch

import com.google.common.util.concurrent.ListenableFuture
import diff.DiffTarget
import futures.FutureUtils
import futures.ImmediateFuture
import model.ObservedValue
import nodes.Node
import nodes.NodeEquivalence
import nodes.NodeOwner
import vectors.ItemVector
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds a value in an [AtomicReference] and notifies registered observers,
 * each through its own executor, whenever the value changes.
 */
@Suppress("UNCHECKED_CAST")
class ValueStore : ObservableSource {
    val wrappers: Any?
    var lock: Any?
    var version: Int
    var current: Any?
    var entries: Any?
    var busy: Boolean

    constructor(value: Any?) {
        lock = Any()
        version = 0
        busy = false
        entries = HashMap<Any?, Any?>()
        wrappers = CopyOnWriteArraySet<Any?>()
        current = AtomicReference<Any?>(value)
    }

    constructor(
        wrappers: DiffTarget?,
        lock: NodeOwner?,
        version: Int,
        current: ItemVector?,
        entries: ItemVector?,
        busy: Boolean
    ) {
        this.wrappers = wrappers
        this.lock = lock
        this.version = version
        this.current = current
        this.entries = entries
        this.busy = busy
    }

    override fun fetchValue(): ListenableFuture<*> {
        val value = (current as AtomicReference<*>).get()
        // An ErrorState value yields an ImmediateFuture built from null and 1 instead of the value
        // itself.
        if (value is ErrorState) {
            return ImmediateFuture(null, 1)
        }
        return FutureUtils.immediate(value)
    }

    override fun removeObserver(observer: ValueObserver?) {
        synchronized(lock!!) {
            // Removing an unregistered observer does nothing. A registered one is deactivated
            // before its entry leaves the set.
            val wrapper = (entries as HashMap<Any?, Any?>).remove(observer) as ObserverEntry?
            if (wrapper != null) {
                wrapper.active.set(false)
                (wrappers as CopyOnWriteArraySet<Any?>).remove(wrapper)
            }
        }
    }

    override fun addObserver(executor: Executor?, observer: ValueObserver?) {
        val wrapper = synchronized(lock!!) {
            val observerMap = entries as HashMap<Any?, Any?>
            val wrapperSet = wrappers as CopyOnWriteArraySet<Any?>
            // Registering an observer again deactivates and drops its old entry first, so each
            // observer has at most one live entry. dispatch(0) then runs after the lock is
            // released.
            val previous = observerMap.remove(observer) as ObserverEntry?
            if (previous != null) {
                previous.active.set(false)
                wrapperSet.remove(previous)
            }
            val added = ObserverEntry(current as AtomicReference<*>, executor, observer)
            observerMap.put(observer, added)
            wrapperSet.add(added)
            added
        }
        wrapper.dispatch(0)
    }

    fun itemsMatch(oldIndex: Int, newIndex: Int): Boolean {
        val oldItems = current as ItemVector
        // version serves as an offset into both vectors. With offset 2, oldIndex 0 and newIndex 3
        // compare items[2] of the old vector with items[5] of the new one.
        val offset = version
        val oldItem = oldItems.items[oldIndex + offset] as Node?
        val newItem = (entries as ItemVector).items[offset + newIndex] as Node?
        return oldItem == newItem || NodeEquivalence.areEquivalent(oldItem, newItem)
    }

    fun publish(newValue: ObservedValue?) {
        var latest: Int
        var iterator: Iterator<*>
        synchronized(lock!!) {
            // An equal value ends here with no version bump and no notification.
            if (Objects.equals((current as AtomicReference<Any?>).getAndSet(newValue), newValue)) {
                return
            }
            latest = version + 1
            version = latest
            // Another thread is already notifying; it will see the new version when it finishes
            // its pass and go round again.
            if (busy) {
                return
            }
            busy = true
            // The CopyOnWriteArraySet iterator is a snapshot, so entries added or removed during a
            // pass take effect in the next one.
            iterator = (wrappers as CopyOnWriteArraySet<*>).iterator()
        }
        // Keep notifying until no newer version arrived during the last pass
        while (true) {
            if (iterator.hasNext()) {
                (iterator.next() as ObserverEntry).dispatch(latest)
                continue
            }
            // Suppose a pass for version 1 ends while another publish moved version to 2; a fresh
            // pass then dispatches 2. busy is cleared only when version still equals latest.
            val finished = synchronized(lock!!) {
                if (version == latest) {
                    busy = false
                    true
                } else {
                    iterator = (wrappers as CopyOnWriteArraySet<*>).iterator()
                    latest = version
                    false
                }
            }
            if (finished) {
                break
            }
        }
    }
}
