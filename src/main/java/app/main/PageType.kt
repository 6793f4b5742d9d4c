/*
 * Lists the home tutorial's pages in declaration order, each as resource ids for its drawable and
 * strings; the three pages differ only in image and title and share the same subtitle, label and
 * hint strings.
 */
package app.main

import com.solviren.hdphotoeditor.R

/** The home tutorial's pages: the feature it shows (image, title) and its texts. */
enum class PageType(val imageRes: Int, val titleRes: Int, val subtitleRes: Int, val label: Int, val hint: Int) {
    PHOTO_ANIMATE(R.drawable.tutorial_photo_animate, R.string.tool_photo_animate, R.string.home_tutorial_get_started, R.string.home_tutorial_label, R.string.home_tutorial_try_now),
    CLOTHES_CHANGES(R.drawable.tutorial_clothes_changer, R.string.tool_clothes_changer, R.string.home_tutorial_get_started, R.string.home_tutorial_label, R.string.home_tutorial_try_now),
    BG_CHANGER(R.drawable.tutorial_bg_changer, R.string.tool_background_changer, R.string.home_tutorial_get_started, R.string.home_tutorial_label, R.string.home_tutorial_try_now),
}
