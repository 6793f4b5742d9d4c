package galberio.ui2

/** States of the rewarded-ad offer shown by the face swap reward dialogs. */
enum class RewardStatus { Loading, Ready, ShowAd, Exit, Hidden, Failed, Error, Unavailable }
