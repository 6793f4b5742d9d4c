package faceswapui

import destinations.DestinationScope

/** The face-swap screens that navigate on: the loading screen and the queue hub. */
object NavigationLambdas {
    @JvmField
    val loadingDone = DestinationScope()

    @JvmField
    val queueStatus = DestinationScope()
}
