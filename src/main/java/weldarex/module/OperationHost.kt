package weldarex.module

/** Marks the activity that hosts the photo animate operation screens (WeldaRexOperationActivity). */
interface OperationHost
