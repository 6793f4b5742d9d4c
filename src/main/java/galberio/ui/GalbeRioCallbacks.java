/*
 * Holds four shared singleton objects, created once when the class is first loaded and reached
 * through static fields.
 */
package galberio.ui;

public abstract class GalbeRioCallbacks {
    public static final DefaultMarker marker = new DefaultMarker();
    public static final RewardCallbacks rewardCallbacks = new RewardCallbacks();
    public static final NavigationScope adCallbacks = new NavigationScope();
    public static final FileNavigationScope adStatus = new FileNavigationScope();
}
