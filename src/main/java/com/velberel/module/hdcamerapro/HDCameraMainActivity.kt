package com.velberel.module.hdcamerapro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util3.BundleUtils
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R

/**
 * The HD camera: its nav graph starts at the camera screen. Extras: camera_event ("module",
 * "bg_changer", "cropper": the caller wants the photo back as RESULT_OK with result_uri) and
 * configKeys.
 */
class HDCameraMainActivity : AppCompatActivity() {
    val configKeys: ConfigKeys? by lazy {
        intent.extras?.let { BundleUtils.getParcelableCompat(it, "configKeys", ConfigKeys::class.java) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hd_camera_main)
    }

    companion object {
        @JvmStatic
        fun createIntent(activity: Activity, configKeys: ConfigKeys): Intent =
            Intent(activity, HDCameraMainActivity::class.java)
                .putExtra("camera_event", "module")
                .putExtra("configKeys", configKeys)
    }
}
