package galberio.ui2

/** States of the rewarded-ad offer shown by the face swap reward dialogs. */
enum class RewardStatus {
    Loading, Ready, Exit, Hidden, Failed, Error, Unavailable;

    companion object {
        /** The reward dialog's name for Ready: the ad is loaded and Watch shows it. */
        @JvmField
        val ShowAd = Ready
    }
}
