package app.cydelin

import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult
import java.io.File

/** Shows [file] on the result screen (ResultImageLoaderCoroutine's body: buttons on, image loaded). */
fun loadResultImage(result: ToonMeModuleFragmentResult, file: File): Any? =
    ResultImageLoaderCoroutine(result, file, null).invokeSuspend(Unit)
