package lib.module.toonmemodule.presentation

import android.animation.ValueAnimator
import android.os.Bundle
import app.cydelin.AnimationUpdateHandler
import app.cydelin.AvatarBlurHandler
import app.fragments.BaseBindingFragment
import processing.ToonProcessor
import toonmebinding.ToonMeRequestBinding

/**
 * The wait while the backend makes the cartoon: the photo (argument "uriStr") blurred as the
 * backdrop (AvatarBlurHandler kind 0) and the progress animation; AvatarBlurHandler kind 1 starts
 * the ToonProcessor, whose result opens the result screen and whose error goes back.
 */
class ToonMeModuleFragmentRequest :
    BaseBindingFragment<ToonMeRequestBinding>(ToonMeRequestBinding::inflate) {

    class Args(val filePath: String)

    val args: Args by lazy { Args(requireArguments().getString("uriStr")!!) }

    var processor: ToonProcessor? = null

    private var progress: ValueAnimator? = null

    override fun createBinding(): ToonMeRequestBinding? {
        val binding = binding ?: return null
        val context = requireContext()
        AvatarBlurHandler(this, 0).invoke(context)
        progress = ValueAnimator.ofInt(0, 100).apply {
            duration = 3000
            addUpdateListener(AnimationUpdateHandler(this@ToonMeModuleFragmentRequest, 0))
            start()
        }
        AvatarBlurHandler(this, 1).invoke(context)
        return binding
    }

    override fun onDestroyView() {
        progress?.cancel()
        super.onDestroyView()
    }
}
