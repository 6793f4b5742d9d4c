package ads.support

import androidx.annotation.StringRes
import com.solviren.hdphotoeditor.R

/** Why a backend call failed, with the message shown for it. */
enum class ErrorType(@StringRes val msgResId: Int) {
    HTTP(R.string.error_type_http),
    TIMEOUT(R.string.error_type_timeout),
    NETWORK(R.string.error_type_network),
    UNKNOWN(R.string.unknown_error),
}
