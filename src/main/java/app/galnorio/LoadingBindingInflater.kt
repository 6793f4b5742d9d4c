/*
 * Supplies the dialog's layout through one shared function object that inflates
 * ObjectRemoverLoadingBinding for the base dialog fragment.
 */
package app.galnorio

import android.view.LayoutInflater
import databinding.ObjectRemoverLoadingBinding

class LoadingBindingInflater : (LayoutInflater) -> ObjectRemoverLoadingBinding {
    companion object {
        val INFLATER = LoadingBindingInflater()
    }

    override fun invoke(inflater: LayoutInflater): ObjectRemoverLoadingBinding {
        return ObjectRemoverLoadingBinding.inflate(inflater)
    }
}
