/*
 * Binds each home module to a drawer title, an icon and a ModuleLauncher built from a kind number;
 * the launcher takes the activity, a ConfigKeys value and two flags. Every constant here uses
 * ic_tool as its icon and supplies a launcher, even though the property is nullable.
 */
package app.module.launch

import androidx.fragment.app.FragmentActivity
import com.helper.ads.library.core.utils.ConfigKeys
import com.solviren.hdphotoeditor.R

/**
 * The home screen's modules, in the order of the home buttons: the drawer row's title and icon and
 * the launcher (ModuleLauncher with its kind).
 */
enum class Feature(
    val titleRes: Int,
    val iconRes: Int,
    val launcher: ((FragmentActivity, ConfigKeys, Boolean, Boolean) -> Unit)?,
) {
    /**
     * Kinds do not follow declaration order: the twelve constants use kinds 0 to 11 once each, so
     * HAIR_AND_BEARD_CHANGER, the seventh constant, gets kind 1.
     */
    PHOTO_EDITOR(R.string.tool_photo_editor, R.drawable.ic_tool, ModuleLauncher(0)),
    PHOTO_ANIMATE(R.string.tool_photo_animate, R.drawable.ic_tool, ModuleLauncher(6)),
    BACKGROUND_CHANGER(R.string.tool_background_changer, R.drawable.ic_tool, ModuleLauncher(7)),
    HAIR_STYLE(R.string.tool_hair_style, R.drawable.ic_tool, ModuleLauncher(8)),
    MAKE_UP(R.string.tool_make_up, R.drawable.ic_tool, ModuleLauncher(10)),
    MAKE_ME_OLD(R.string.tool_make_me_old, R.drawable.ic_tool, ModuleLauncher(11)),
    HAIR_AND_BEARD_CHANGER(R.string.tool_hair_and_beard, R.drawable.ic_tool, ModuleLauncher(1)),
    COLLAGE_MAKER(R.string.tool_collage_maker, R.drawable.ic_tool, ModuleLauncher(2)),
    CLOTHES_CHANGER(R.string.tool_clothes_changer, R.drawable.ic_tool, ModuleLauncher(3)),
    COOL_TEMPLATE(R.string.tool_cool_template, R.drawable.ic_tool, ModuleLauncher(4)),
    TOON_ME(R.string.tool_toon_me, R.drawable.ic_tool, ModuleLauncher(5)),
    OBJECT_REMOVER(R.string.tool_object_remover, R.drawable.ic_tool, ModuleLauncher(9)),
}
