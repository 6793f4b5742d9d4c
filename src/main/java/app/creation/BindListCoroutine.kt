/*
 * Fills the creation screen's list from the activity's paths: stops when there are none, brings
 * the list view forward, then attaches an adapter and spacing decoration.
 */
package app.creation

import decoration.SpacingItemDecoration
import app.makeup.ItemAdapter
import lib.module.photocore.MyCreationActivity

suspend fun bindList(ac: MyCreationActivity) {
    val list = ac.img_path ?: return
    if (list.isEmpty()) return

    val view = if (list.size == 0) ac.binding.txtEmpty else ac.binding.listCreation
    val aiSwitcher = ac.binding.switcher
    // The check keeps the switcher from moving when it already shows the list, since showNext
    // advances by one view.
    if (view != null && aiSwitcher.currentView != view) aiSwitcher.showNext()

    val itemAdapter = ItemAdapter(ac, list)
    ac.binding.listCreation.adapter = itemAdapter
    val padding = ac.resources.getDimension(2131165380).toInt()
    val dec = SpacingItemDecoration(padding, false)
    ac.binding.listCreation.addItemDecoration(dec)
}
