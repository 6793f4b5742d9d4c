package factories

/** Hilt's DefaultViewModelFactories.FragmentEntryPoint. */
interface ViewModelFactoryEntryPoint
