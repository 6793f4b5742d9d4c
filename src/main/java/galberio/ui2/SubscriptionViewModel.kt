/*
 * Holds the dialog's RewardStatus as LiveData; because it is created without an argument, it holds
 * null until a status is set or posted.
 */
package galberio.ui2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class SubscriptionViewModel(app: Application) : AndroidViewModel(app) {
     val liveState  = MutableLiveData<RewardStatus>()

}
