package galberio.ui2

/** Which ad gates applying a face swap template: a rewarded ad or an interstitial. */
enum class AdState { REWARDED, INTERS }
