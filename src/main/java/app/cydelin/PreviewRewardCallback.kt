package app.cydelin

import lib.module.toonmemodule.presentation.ToonMeModuleFragmentPreview

/**
 * The preview's done, after the rewarded ad: kind 0 hears whether it was earned (PreviewHandler
 * goes on to the request only then); kind 1 runs when no rewarded ad can be shown and goes on.
 */
class PreviewRewardCallback(val preview: ToonMeModuleFragmentPreview, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        PreviewHandler(preview, 0).invoke(if (kind == 0) value as Boolean else true)
    }
}
