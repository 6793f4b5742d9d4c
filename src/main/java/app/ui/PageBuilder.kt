package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * What an onboarding page's builder block sets: how the page's binding is inflated, the content
 * action it runs, and what runs when the binding is bound. Unset parts stay null.
 */
class PageBuilder {
    var inflate: ((LayoutInflater, ViewGroup?, Boolean) -> ViewBinding)? = null
    var content: Function2<Any?, Any?, Any?>? = null
    var onBind: ((Any?) -> Any?)? = null
}
