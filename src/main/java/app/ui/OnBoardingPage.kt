package app.ui

import ads.PageBindingCreator

/** One onboarding page: its layout (also its view type) and the binder run on each bind. */
class OnBoardingPage(val layoutRes: Int, bindingCreator: PageBindingCreator? = null) {
    val binder: PageBindingCreator? = bindingCreator
}
