package app.main

import factories.ViewModelFactoryEntryPoint

/** The fragment component Hilt would generate: it injects HomeTutorialFragment (nothing to inject). */
class FragmentComponentImpl(val appComponent: Any) : HomeTutorialFragmentInjector, ViewModelFactoryEntryPoint

/** Hilt's HomeTutorialFragment_GeneratedInjector. */
interface HomeTutorialFragmentInjector
