package destinations

/** Marks the screen a face-swap navigation starts from (see faceswapui.NavigationLambdas). */
class DestinationScope
