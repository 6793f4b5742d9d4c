package com.solviren.hdphotoeditor

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import app.backend.LocalBackendServer
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/**
 * The program's start under Robolectric, its host here (README: `./start [TAP ...] [--image FILE ...]`).
 * It plays the device: builds the manifest's launcher activity with the real Application, runs the
 * main looper, starts the activities the app asks for, hands results back, and for each screen it
 * reaches prints the activity, its top fragment and the visible texts and saves a PNG under
 * target/screens/. No app logic lives here. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [testsupport.RenderThreadAnimators::class,
    testsupport.CameraProviderInstance::class, testsupport.CameraProviderBinding::class, testsupport.CameraCapture::class, testsupport.CameraRecordingStart::class, testsupport.CameraRecording::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val callers = HashMap<Activity, Pair<Activity, Intent>>()
    private val images = System.getProperty("start.image").orEmpty().split('|').filter { it.isNotBlank() }.map(::File)
    private var picks = 0
    private var toasts = 0
    private var posted = 0
    private val screens = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private var lastScreen = ""
    private var shots = 0
    private val server = LocalBackendServer()
    private var denyNext = false
    private var lastTap = 0L
    private var pushSeen = 0L

    @Test
    fun run() {
        server.start()
        // The device's memory (4 GB, half of it free), which the app asks before large bitmap work.
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java)).setMemoryInfo(
            android.app.ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30; availMem = 2L shl 30 })
        println("== stand-in backend server at ${server.baseUrl}")
        testsupport.setOnline(app, true)
        testsupport.installMediaStore(app, images)
        if (images.isNotEmpty()) println("== gallery (DCIM/Camera): ${images.joinToString { it.name }}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest declares no launcher activity")
        open(launch, null)
        for (tap in System.getProperty("start.taps").orEmpty().split('|').map { it.trim() }.filter { it.isNotEmpty() }) {
            settle(2_000, 30_000)
            when (tap) {
                "offline" -> { testsupport.setOnline(app, false); println(">> offline: the network reaches no internet from here on"); continue }
                "deny" -> { denyNext = true; println(">> deny: the next permission request is denied"); continue }
                "later" -> { later(); continue }
            }
            val view = waitFor(tap) ?: error("nothing to tap named \"$tap\" on ${top()?.javaClass?.name}; ids shown: " + roots().flatMap { r -> views(r).filter { it.isShown }.mapNotNull { idName(it) } }.joinToString())
            // a user's pace: the ad library drops a tap within 750 ms (wall time) of the last one
            Thread.sleep((lastTap + 1_000 - System.currentTimeMillis()).coerceAtLeast(0))
            lastTap = System.currentTimeMillis()
            println(">> tap \"$tap\"")
            when (tap) {
                "back" -> top()?.onBackPressedDispatcher?.onBackPressed()
                "notification" -> notifications().last().contentIntent.send()
                else -> view.performClick()
            }
        }
        settle(5_000, 60_000)
        // images that load late (Glide decodes on its own threads) are in place for the last screenshot
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        println("== end on ${describe()}")
        shoot()
        server.close()
    }

    private fun top(): FragmentActivity? = stack.lastOrNull()?.get() as? FragmentActivity

    /**
     * Runs the main looper (and lets background threads work) until nothing changes for [quietMs] of device time.
     * Background work (a network image load, a decode) runs in wall time: each 100 ms step gives it 25 ms, so a
     * quiet spell of 2 s is half a second of real time, as a user would wait to see the screen settle.
     */
    private fun settle(quietMs: Long, maxMs: Long) {
        var quiet = 0L
        var spent = 0L
        while (quiet < quietMs && spent < maxMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(25)
            spent += 100
            quiet = if (step()) 0 else quiet + 100
        }
    }

    private fun waitFor(tap: String): View? {
        if (tap == "back") return top()?.window?.decorView
        if (tap == "notification") repeat(100) { if (notifications().isNotEmpty()) return top()?.window?.decorView; settle(100, 300) }
        // the view may wait on work that takes wall time (a server job and its push): up to 30 s of it
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            find(tap)?.let { return it }
            settle(100, 300)
        }
        return null
    }

    /** Time passes to the next scheduled alarm, which the system then delivers (its PendingIntent, to the receiver the manifest registers). */
    private fun later() {
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
            ?: return println(">> later: no alarm is scheduled, nothing happens")
        val rtc = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP
        val wait = (alarm.triggerAtMs - if (rtc) System.currentTimeMillis() else android.os.SystemClock.elapsedRealtime()).coerceAtLeast(0)
        ShadowSystemClock.advanceBy(Duration.ofMillis(wait))
        println(">> later: the clock moves %.1f h on to the next alarm, which goes off".format(wait / 3_600_000.0))
        alarm.operation?.send() ?: alarm.onAlarmListener?.onAlarm()
    }

    private fun notifications() = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications

    /** One device step: pushes, started activities, finished ones, results, screen changes. True when something changed. */
    private fun step(): Boolean {
        var changed = false
        // views that settle while they are drawn (the drawer, scrollers) move on, as each frame's draw moves them
        for (root in roots()) views(root).toList().forEach { it.computeScroll() }
        while (true) {
            // a push the server sends goes to the app's FirebaseMessagingService, as FCM would hand it: a second (wall time) after it is sent
            if (server.pushes.isEmpty()) break
            if (pushSeen == 0L) pushSeen = System.currentTimeMillis()
            if (System.currentTimeMillis() - pushSeen < 1_000) break
            pushSeen = 0L
            val push = server.pushes.poll() ?: break
            println(">> push $push")
            Robolectric.setupService(com.example.apibackend.service.FCMService::class.java)
                .onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("app").setData(push).build())
            changed = true
        }
        val shadowApp = shadowOf(app)
        for (n in notifications().drop(posted)) println(">> notification ${n.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}").also { posted++ }
        for (toast in shadowApp.shownToasts.drop(toasts)) println(">> toast ${TOAST_TEXT.get(shadowOf(toast))}").also { toasts++ }
        // the latest start comes first: activities started together (startActivities) open in their given order, the last on top
        val started = generateSequence { shadowApp.nextStartedActivity?.let { it to stack.lastOrNull()?.get()?.let { c -> shadowOf(c).nextStartedActivityForResult } } }.toList()
        for ((intent, forResult) in started.asReversed()) {
            changed = true
            handOut(intent, stack.lastOrNull()?.get(), forResult?.intent)
        }
        while (stack.isNotEmpty() && stack.last().get().isFinishing) {
            val done = stack.removeAt(stack.size - 1)
            val activity = done.get()
            done.pause().stop().destroy()
            callers.remove(activity)?.let { (caller, request) ->
                shadowOf(caller).receiveResult(request, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            }
            stack.lastOrNull()?.let { if (!it.get().isFinishing) it.restart().resume() }
            changed = true
        }
        val screen = describe()
        if (screen != lastScreen) {
            lastScreen = screen
            println("== screen: $screen")
            shoot()
            changed = true
        }
        return changed
    }

    private fun handOut(intent: Intent, caller: Activity?, request: Intent?) {
        val inner = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra(Intent.EXTRA_INTENT) ?: intent else intent
        val action = inner.action
        val component = inner.component ?: app.packageManager.resolveActivity(inner, 0)?.activityInfo
            ?.takeIf { it.packageName == app.packageName }?.let { android.content.ComponentName(it.packageName, it.name) }
        when {
            component != null && component.packageName == app.packageName -> {
                println(">> start ${component.className}")
                open(inner.setComponent(component), if (request != null) caller else null, request)
            }
            action == PackageManager.ACTION_REQUEST_PERMISSIONS && caller != null && request != null -> {
                // answered as a user who allows (or, after `deny`, refuses) the system's dialog
                val names = inner.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty()
                val allow = !denyNext.also { denyNext = false }
                if (allow) shadowOf(app).grantPermissions(*names) else shadowOf(app).denyPermissions(*names)
                println(">> permissions ${names.joinToString()}: ${if (allow) "allowed" else "denied"}")
                val results = IntArray(names.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
                shadowOf(caller).receiveResult(request, Activity.RESULT_OK, Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results))
            }
            action in PICKS && caller != null && request != null -> {
                if (images.isEmpty()) return println(">> ${action}: no --image given, the picker is cancelled")
                    .also { shadowOf(caller).receiveResult(request, Activity.RESULT_CANCELED, null) }
                // a pick of several (ALLOW_MULTIPLE, or PICK_IMAGES with a max) gets them all; single picks get them in turn
                val max = if (inner.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) images.size
                    else inner.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 1)
                val files = if (max > 1) images.take(max) else listOf(images[picks++ % images.size])
                val data = Intent()
                if (action == MediaStore.ACTION_IMAGE_CAPTURE) {
                    val out = inner.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
                    if (out != null) app.contentResolver.openOutputStream(out)!!.use { files[0].inputStream().copyTo(it) }
                    else data.putExtra("data", android.graphics.BitmapFactory.decodeFile(files[0].path))
                } else {
                    val uris = files.map { file -> Uri.fromFile(File(app.cacheDir, "picked-${System.nanoTime()}-${file.name}").also { file.copyTo(it) }) }
                    if (max > 1) data.clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
                    else data.setDataAndType(uris[0], "image/*")
                }
                println(">> $action: hands back ${files.joinToString { it.name }}")
                shadowOf(caller).receiveResult(request, Activity.RESULT_OK, data)
            }
            else -> println(">> outside intent: ${inner.action ?: ""} ${inner.data ?: ""} ${inner.type ?: ""}".trim())
        }
    }

    private fun open(intent: Intent, caller: Activity?, request: Intent? = null) {
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent)
        stack.add(controller)
        if (caller != null && request != null) callers[controller.get()] = caller to request
        controller.setup()
    }

    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        val params = global.getDeclaredField("mParams").apply { isAccessible = true }.get(instance) as List<*>
        val all = views.filterIsInstance<View>()
        val decor = stack.lastOrNull()?.get()?.window?.peekDecorView() ?: return all.filter { it.isShown }
        // the top activity's window, then the windows (dialogs, popups) shown on its token or a shown window's, as they were added
        val tokens = mutableSetOf((params[views.indexOf(decor)] as WindowManager.LayoutParams).token, decor.windowToken)
        return listOf(decor) + views.indices.filter { i -> views[i] !== decor && (views[i] as View).isShown && (params[i] as WindowManager.LayoutParams).token in tokens }
            .map { i -> (views[i] as View).also { tokens.add(it.windowToken) } }
    }

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** NAME or NAME#N (the N-th shown view of that id or text, e.g. a list's row); a touch goes to the first clickable view from it up. */
    private fun find(tap: String): View? {
        val nth = Regex("(.+)#(\\d+)").matchEntire(tap)
        val name = nth?.groupValues?.get(1) ?: tap
        val skip = (nth?.groupValues?.get(2)?.toInt() ?: 1) - 1
        for (root in roots().reversed()) {
            val shown = views(root).filter { it.isShown }.toList()
            (shown.filter { it.id != View.NO_ID && idName(it) == name }.getOrNull(skip)
                ?: shown.filter { it is TextView && it.text.toString().trim().equals(name, true) }.getOrNull(skip))?.let { v ->
                var c: View? = v
                while (c != null && !c.isClickable) c = c.parent as? View
                return c ?: v
            }
        }
        return null
    }

    private fun idName(v: View) = try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { null }

    /** The showing dialog, else the last shown fragment, and within it the same. */
    private fun topFragment(fragments: List<Fragment>): Fragment? =
        (fragments.lastOrNull { it is DialogFragment && it.dialog?.isShowing == true } ?: fragments.lastOrNull { it.isAdded && !it.isHidden })
            ?.let { topFragment(it.childFragmentManager.fragments) ?: it }

    private fun describe(): String {
        val activity = stack.lastOrNull()?.get() ?: return "(no activity)"
        val fragment = (activity as? FragmentActivity)?.let { topFragment(it.supportFragmentManager.fragments) }
        val texts = roots().flatMap { r -> views(r).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString().trim() } }
            .filter { it.isNotEmpty() }
        return activity.javaClass.name + (fragment?.let { " / " + it.javaClass.name } ?: "") + " " + texts
    }

    private fun shoot() {
        val roots = roots()
        val base = roots.firstOrNull() ?: return
        if (base.width <= 0 || base.height <= 0) return
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (r in roots) {
            canvas.save()
            canvas.translate(((base.width - r.width) / 2).toFloat().coerceAtLeast(0f), ((base.height - r.height) / 2).toFloat().coerceAtLeast(0f))
            r.draw(canvas)
            canvas.restore()
        }
        val name = "%02d-%s.png".format(++shots, stack.last().get().javaClass.simpleName)
        File(screens, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved target/screens/$name")
    }

    private companion object {
        val TOAST_TEXT = org.robolectric.shadows.ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }
        val PICKS = setOf(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT,
            MediaStore.ACTION_PICK_IMAGES, MediaStore.ACTION_IMAGE_CAPTURE)
    }
}
