/*
 * Holds the inflate function reference used to build the object remover main activity's view
 * binding.
 */
package app.galnorio

import android.view.LayoutInflater
import lib.module.objectremovermodule.databinding.ObjectRemoverModuleActivityMainBinding

internal object MainActivityBindingInflater {
    val INFLATER: (LayoutInflater) -> ObjectRemoverModuleActivityMainBinding = ObjectRemoverModuleActivityMainBinding::inflate
}
