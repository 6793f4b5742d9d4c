package com.example.makeupmodule

import android.app.Activity
import androidx.core.content.IntentCompat
import com.helper.ads.library.core.utils.ConfigKeys

/** The ad keys the make-up module was started with (its "config_keys" extra). */
fun Activity.enableRewardedAndNativeDetailsConfig(): ConfigKeys? =
    IntentCompat.getParcelableExtra(intent, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java)
