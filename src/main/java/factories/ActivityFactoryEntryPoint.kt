package factories

/** Hilt's DefaultViewModelFactories.ActivityEntryPoint. */
interface ActivityFactoryEntryPoint
