package galberio.ui2

/**
 * Implemented by an application that runs the face swap rewarded flow itself (the rewarded dialog
 * with watch and close). An application without it gets the plain rewarded ad (AdApplication).
 */
interface GalbeRioRewardedListener
