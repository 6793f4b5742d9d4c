/*
 * Builds one value on demand from a target object, with the mode code choosing what is built; each
 * branch casts the target to the type it needs, so a mode paired with the wrong target type throws
 * ClassCastException. Mode 0 gives the media folder path that MediaFragmentBase reads through
 * lazy(), 1 inflates and binds the preview layout, and 2 and 4 read a ConfigKeys parcelable from
 * an activity's intent. Mode 3 builds a SQLite helper from a DatabaseConfig, and any other code
 * builds a LabelAdapter for the photo editor. Each invoke builds anew, so caching is left to the
 * caller, as with lazy().
 */
package app.camera3

import android.os.Build
import android.os.Environment
import android.database.sqlite.SQLiteOpenHelper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapters.LabelAdapter
import app.galnorio.ProcessResultListener
import com.velberel.module.hdcamerapro.PreviewFragment
import com.bumptech.glide.d_2
import com.example.haircolormoduletemp.HairColorTempMainActivity
import com.helper.ads.library.core.utils.ConfigKeys
import com.lib.module.transformationaging.AgingMainActivity
import com.solviren.hdphotoeditor.R
import compat.getParcelableCompat
import preview.PreviewLayoutBinding
import v4.DatabaseConfig
import v4.DatabaseHelper
import lib.module.photoeditor.fragments.PhotoEditorFragment
import java.io.File

class LazyInitializer(val target: Any?, val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (mode) {
        0 -> {
            // From API 29 this is a path relative to shared storage, "DCIM/HdCameraPro/", the form
            // MediaStore keeps in RELATIVE_PATH; below it, an absolute path under the app's own
            // external files folder. MediaFragmentBase switches its loading at the same API level.
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                "${Environment.DIRECTORY_DCIM}/HdCameraPro/"
            } else {
                "${(target as MediaFragmentBase).requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)}/HdCameraPro/"
            }
        }
        1 -> {
            val inflater = (target as PreviewFragment).layoutInflater
            // Inflated with no parent, so the root gets no layout params from a container.
            val rootView = inflater.inflate(R.layout.preview_layout, null, false)
            // Id of the view looked up last; reported when a required view is missing
            var missingId = R.id.btnBack
            val binding = run bind@{
                // Each required view is looked up in order, and missingId is set just before each
                // lookup, so the first null leaves its id for the error below.
                val view1 = d_2.l(R.id.btnBack, rootView) as ImageButton? ?: return@bind null
                missingId = R.id.btnRedo
                val view2 = d_2.l(R.id.btnRedo, rootView) ?: return@bind null
                missingId = R.id.btnShareBottom
                val view3 = d_2.l(R.id.btnShareBottom, rootView) ?: return@bind null
                missingId = R.id.centerGuideline
                d_2.l(R.id.centerGuideline, rootView) as Guideline? ?: return@bind null
                missingId = R.id.fullImageView
                val view5 = d_2.l(R.id.fullImageView, rootView) as ImageView? ?: return@bind null
                missingId = R.id.ivBackground
                val view6 = d_2.l(R.id.ivBackground, rootView) as ImageView? ?: return@bind null
                missingId = R.id.ivPlaceholder
                val view7 = d_2.l(R.id.ivPlaceholder, rootView) as ImageView? ?: return@bind null
                missingId = R.id.ivPro
                val view8 = d_2.l(R.id.ivPro, rootView) as AppCompatButton? ?: return@bind null
                missingId = R.id.ivProLabel
                d_2.l(R.id.ivProLabel, rootView) as ImageView? ?: return@bind null
                missingId = R.id.ivShareRemoved
                val view10 = d_2.l(R.id.ivShareRemoved, rootView) as ImageView? ?: return@bind null
                missingId = R.id.metadataPager
                val view11 = d_2.l(R.id.metadataPager, rootView) as ViewPager2? ?: return@bind null
                missingId = R.id.metadataRecyclerView
                val view12 = d_2.l(R.id.metadataRecyclerView, rootView) as RecyclerView? ?: return@bind null
                missingId = R.id.repairButton
                val view13 = d_2.l(R.id.repairButton, rootView) as AppCompatButton? ?: return@bind null
                // The root itself must be a ConstraintLayout; any other root type throws
                // ClassCastException.
                val layout = rootView as ConstraintLayout
                missingId = R.id.viewLoading
                val viewLoading = d_2.l(R.id.viewLoading, rootView) ?: return@bind null
                // Children of the included loading layout are reported against that layout
                if (d_2.l(R.id.loadingText, viewLoading) as TextView? == null) {
                    throw NullPointerException("Missing required view with ID: " + viewLoading.resources.getResourceName(R.id.loadingText))
                }
                if (d_2.l(R.id.progressBar, viewLoading) as ProgressBar? == null) {
                    throw NullPointerException("Missing required view with ID: " + viewLoading.resources.getResourceName(R.id.progressBar))
                }
                viewLoading as LinearLayout
                missingId = R.id.metadataOptionsList
                val view16 = d_2.l(R.id.metadataOptionsList, rootView) as RecyclerView? ?: return@bind null
                missingId = R.id.repairButtonText
                val view17 = d_2.l(R.id.repairButtonText, rootView) as TextView? ?: return@bind null
                // centerGuideline and ivProLabel are only checked for presence; the binding does
                // not take them.
                PreviewLayoutBinding(layout, view1, view2, view3, view5, view6, view7, view8, view10, view11, view12, view13, view16, view17)
            }
            // A null here means one lookup failed, for example ivPro, and the message names that
            // id's resource.
            binding ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
        2 -> (target as HairColorTempMainActivity).intent.extras?.getParcelableCompat(ConfigKeys.EXTRA_KEY, ConfigKeys::class.java)
        3 -> {
            val config = target as DatabaseConfig
            val name = config.name
            val errorHandler = config.corruptionHandler
            // Holds the same value as name.
            val dbPath = config.name
            val context = config.context

            // Only a non-null name with noBackupDir set is resolved to an absolute path under the
            // no-backup files folder. Otherwise the name is passed as is, and a null name gives
            // SQLiteOpenHelper an in-memory database.
            val databaseHelper: SQLiteOpenHelper = if (name != null && config.noBackupDir) {
                val path = File(context.noBackupFilesDir, dbPath).absolutePath
                DatabaseHelper(context, path, DatabaseRef(4), errorHandler)
            } else {
                DatabaseHelper(context, dbPath, DatabaseRef(4), errorHandler)
            }
            // Set before the helper is returned, so it applies when the database is first opened.
            databaseHelper.setWriteAheadLoggingEnabled(config.writeAheadLogging)
            databaseHelper
        }
        4 -> {
            // The result is null when the intent, its extras or the key is missing.
            val intent = (target as AgingMainActivity).intent
            (if (intent != null) {
                intent.extras?.getParcelableCompat(ConfigKeys.EXTRA_KEY, ConfigKeys::class.java)
            } else null)
        }
        else -> {
            val photoEditorFragment = target as PhotoEditorFragment
            // Any other mode ends here, so the target must be a PhotoEditorFragment; the labels
            // come from the brush_erasor_remove string array and are paired with a
            // ProcessResultListener using code 2.
            val array = photoEditorFragment.resources.getStringArray(R.array.brush_erasor_remove)
            LabelAdapter(array, ProcessResultListener(photoEditorFragment, 2))
        }
    }
}
