package main

/** Hilt's App_GeneratedInjector: the singleton component injects the application (nothing to inject). */
interface AppComponentInjector
