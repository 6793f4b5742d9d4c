/*
 * Runs one of several unrelated actions, chosen by the fixed [pos] index. Each action casts the
 * bound receiver and the single argument to the types it needs, so a wrong pairing fails with
 * ClassCastException at the first cast. Indices 0, 1 and 9 move focus between an embedded Android
 * view and its host using FocusFinder. Indices 2 to 5 call string-keyed getters, 6 forwards a
 * failure, 7 broadcasts table invalidations to remote clients and 8 queues a callback once. Any
 * other index starts image selection for a cropping activity. The return value is a FocusRequester
 * value, a Boolean, the getter's result or Unit, depending on the branch.
 */
package app.focus.dispatch

import android.graphics.Rect
import android.net.Uri
import android.os.RemoteException
import android.util.Log
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import app.concurrent.FailureHandler
import app.cropper.ImageSource
import app.data.invalidation.InvalidationClient
import app.data.invalidation.ObserverRegistry
import app.data.invalidation.ObserverWrapper
import app.ui.focus.FocusInterop
import app.ui.focus.FocusOwnerImpl
import app.ui.focus.FocusRequester
import app.ui.focus.OverlayPosition
import app.ui.graphics.RectConversions
import app.ui.node.NodeUtils
import app.ui.platform.ComposeHostView
import app.util.FileUriProvider
import com.canhub.cropper.CropImageActivity
import com.library.libraryapplovin.AppLovinTestKeys
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference whose target is selected by [pos]; the bound receiver
 * is the object the selected action operates on.
 */
class ActionDispatcher(
    arity: Int,
    actionDispatcher: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val pos: Int,
) : FunctionReferenceImpl(arity, actionDispatcher, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * Every branch returns from inside the when, so control never falls through from one index to
     * the next.
     */
    override fun invoke(p1: Any?): Any {
        when (this.pos) {
            0 -> {
                val direction: OverlayPosition = p1 as OverlayPosition
                val focusModifier: FocusGroupNode = receiver as FocusGroupNode

                val hostView: View = FocusViewUtils.getEmbeddedView(focusModifier)
                val rootView: View = hostView
                // Focus counts as already inside when it is on the embedded view or on any of its
                // descendants; in that case nothing moves and CANCEL is returned.
                val isRootAndFocused: Boolean = rootView.isFocused || rootView.hasFocus()

                if (isRootAndFocused) {
                    return FocusRequester.CANCEL
                }

                val focusManager: FocusOwnerImpl = (NodeUtils.requireOwner(focusModifier) as ComposeHostView).focusOwner
                val requestFocusView: View = NodeUtils.requireOwner(focusModifier) as View

                // The rect of the current focus, taken through the focus owner and the host view,
                // is passed to requestInteropFocus as the origin of the move.
                val rect: Rect = FocusViewUtils.getCurrentlyFocusedRect(focusManager, requestFocusView, rootView)
                // Stays nullable here: a direction with no Android mapping is passed on as null,
                // unlike branch 1, which falls back to a default.
                val focusDirection: Int? = FocusInterop.toAndroidFocusDirection(direction.value)

                val successfulFocus: Boolean = FocusInterop.requestInteropFocus(rootView, focusDirection, rect)

                // CANCEL when the embedded view accepted focus, DEFAULT when it did not.
                return if (successfulFocus) {
                    FocusRequester.CANCEL
                } else {
                    FocusRequester.DEFAULT
                }
            }
            1 -> {
                val direction: OverlayPosition = p1 as OverlayPosition
                val focusModifier: FocusGroupNode = receiver as FocusGroupNode

                val hostView = FocusViewUtils.getEmbeddedView(focusModifier)
                val rootView: View = hostView
                // Unlike branch 0, this branch acts only while focus is inside the embedded view;
                // otherwise it returns CANCEL at once.
                if (!rootView.hasFocus()) {
                    return FocusRequester.CANCEL
                }

                val focusManager: FocusOwnerImpl = (NodeUtils.requireOwner(focusModifier) as ComposeHostView).focusOwner
                val requestFocusView: View = NodeUtils.requireOwner(focusModifier) as View

                // An embedded view that is not a ViewGroup has no children to search, so focus
                // goes straight back to the host view; if the host refuses, error throws
                // IllegalStateException.
                if (rootView !is ViewGroup) {
                    if (!requestFocusView.requestFocus()) {
                        error("host view did not take focus")
                    }
                    return FocusRequester.CANCEL
                }

                val rect: Rect = FocusViewUtils.getCurrentlyFocusedRect(focusManager, requestFocusView, rootView)
                // Unmapped directions fall back to View.FOCUS_DOWN here, so the search below
                // always has a valid direction.
                val focusDirection: Int = FocusInterop.toAndroidFocusDirection(direction.value) ?: View.FOCUS_DOWN

                val focusFinder: FocusFinder = FocusFinder.getInstance()
                val focusedChild: View? = focusModifier.focusedChild
                // The search is rooted at the host view, which must be a ViewGroup or the cast
                // throws. It starts from the focused child when one is known, and otherwise from
                // the rect.
                val nextFocus: View? = if (focusedChild != null) {
                    focusFinder.findNextFocus(requestFocusView as ViewGroup, focusedChild, focusDirection)
                } else {
                    focusFinder.findNextFocusFromRect(requestFocusView as ViewGroup, rect, focusDirection)
                }

                // A candidate is used only if it lies inside the embedded view; then it takes
                // focus and DEFAULT is returned. A null candidate or one outside the embedded view
                // sends focus back to the host and returns CANCEL.
                if (nextFocus != null && FocusViewUtils.containsDescendant(rootView, nextFocus)) {
                    nextFocus.requestFocus(focusDirection, rect)
                    return FocusRequester.DEFAULT
                }

                if (!requestFocusView.requestFocus()) {
                    error("host view did not take focus")
                }
                return FocusRequester.CANCEL
            }
            2 -> {
                // Branches 2 to 5 each pass the string argument to one getter of the receiver and
                // return its result unchanged.
                return (receiver as AppLovinTestKeys).getAppOpenTestId(p1 as String)
            }
            3 -> {
                return (receiver as AppLovinTestKeys).getInterstitialTestId(p1 as String)
            }
            4 -> {
                return (receiver as AppLovinTestKeys).getNativeTestId(p1 as String)
            }
            5 -> {
                return (receiver as AppLovinTestKeys).getRewardedTestIt(p1 as String)
            }
            6 -> {
                // A null Throwable is allowed and is handed to onFailure as null.
                val exception: Throwable? = p1 as Throwable?
                (receiver as FailureHandler).onFailure(exception)
                return Unit
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val tables: Set<Int> = p1 as Set<Int>
                val tracker: ObserverRegistry = receiver as ObserverRegistry
                // The observer map is copied to a list under the registry's lock, and the lock is
                // released in finally before any remote call, so no broadcast runs while the lock
                // is held.
                val lock: ReentrantLock = tracker.lock
                lock.lock()
                @Suppress("UNCHECKED_CAST")
                val observers: List<ObserverWrapper> = try {
                    tracker.observers.values.toList() as List<ObserverWrapper>
                } finally {
                    lock.unlock()
                }
                for (observer: ObserverWrapper in observers) {
                    val tableIds: IntArray = observer.tableIds
                    // Names of the observed tables whose ids are in the invalidated set.
                    val invalidTables: Set<String> = when (tableIds.size) {
                        // An observer with no table ids never matches.
                        0 -> emptySet()
                        // A single-table observer reuses its prebuilt singleTableSet instead of
                        // building a new set.
                        1 -> if (tables.contains(tableIds[0])) observer.singleTableSet else emptySet()
                        else -> buildSet {
                            // tableNames is read at the same index as tableIds, so the two arrays
                            // must line up. For example, ids [3, 7] with names [a, b] and the
                            // invalidated set {7} give {b}.
                            tableIds.forEachIndexed { index, tableId ->
                                if (tables.contains(tableId)) {
                                    add(observer.tableNames[index])
                                }
                            }
                        }
                    }
                    if (invalidTables.isNotEmpty()) {
                        val client: InvalidationClient = observer.observer.client as InvalidationClient
                        // A stopped client is skipped without ending the loop over the other
                        // observers.
                        if (client.stopped.get()) {
                            continue
                        }
                        try {
                            // A null service skips the broadcast silently. A RemoteException is
                            // logged and the loop goes on to the next observer, so one failing
                            // client does not block the rest.
                            client.service?.broadcastInvalidation(client.clientId, invalidTables.toTypedArray())
                        } catch (e: RemoteException) {
                            Log.w("ROOM", "Cannot broadcast invalidation", e)
                        }
                    }
                }
                return Unit
            }
            8 -> {
                val actionUpdateRequest = p1 as Function0<*>?
                val observers = (receiver as ComposeHostView).pendingCallbacks
                // The callback is added only if the collection does not already contain it, so
                // repeated requests with the same function queue it once.
                if (observers.contains(actionUpdateRequest)) {
                    return Unit
                }
                observers.add(actionUpdateRequest)
                return Unit
            }
            9 -> {
                val direction: OverlayPosition = p1 as OverlayPosition
                val modifierNode: ComposeHostView = receiver as ComposeHostView
                // Two specific direction values make this branch return false without searching.
                // Any other value with no Android mapping throws IllegalStateException.
                if (OverlayPosition.matches(direction.value, 7) || OverlayPosition.matches(direction.value, 8)) {
                    return false
                }
                val focusDirection: Int = FocusInterop.toAndroidFocusDirection(direction.value)
                    ?: error("Invalid focus direction")

                // When the host reports focused bounds, the search starts from that rect;
                // otherwise it starts from the view currently focused under the host.
                val focusedRect: Rect? = modifierNode.focusedBounds()?.let { RectConversions.toAndroidRect(it) }
                val nextFocus: View? = if (focusedRect != null) {
                    FocusFinder.getInstance().findNextFocusFromRect(
                        modifierNode, focusedRect, focusDirection
                    )
                } else {
                    FocusFinder.getInstance().findNextFocus(
                        modifierNode, modifierNode.findFocus(), focusDirection
                    )
                }

                // The result is whether the found view accepted focus; no candidate gives false.
                return if (nextFocus != null) {
                    FocusInterop.requestInteropFocus(nextFocus, focusDirection, focusedRect)
                } else {
                    false
                }
            }
            else -> {
                val type: ImageSource = p1 as ImageSource
                val activity: CropImageActivity = receiver as CropImageActivity
                when (type.ordinal) {
                    0 -> {
                        with(activity) {
                            val cameraImageFile: File =
                                File.createTempFile("tmp_image_file", ".png", cacheDir).apply {
                                    createNewFile()
                                    // The temporary file is deleted when the JVM terminates
                                    // normally.
                                    deleteOnExit()
                                }

                            // The Uri is built from the activity and the new file before either
                            // use below.
                            val tempUri: Uri = FileUriProvider.fromFile(activity, cameraImageFile)
                            f = tempUri
                            h.a(tempUri)
                        }
                    }
                    1 -> {
                        activity.g.a("image/*")
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
                return Unit
            }
        }
    }
}
