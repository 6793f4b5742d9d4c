package baseui

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.fragments.BaseBindingFragment

/** A binding fragment whose subclasses read [binding] as their own binding type. */
abstract class BaseFragment(bindingInflater: (LayoutInflater) -> ViewBinding) :
    BaseBindingFragment<ViewBinding>(bindingInflater)
