package com.mbridge.msdk.activity

// The string helpers that the app's result types call in toString; the ad-SDK helpers merged here stay in the SDK.
abstract class a_2 {

    companion object {

        @JvmStatic
        fun l(builder: StringBuilder, value: Int, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun n(builder: StringBuilder, value: Boolean, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }
    }
}
