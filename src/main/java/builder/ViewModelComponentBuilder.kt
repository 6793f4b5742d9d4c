package builder

/** Hilt's ViewModelComponent builder (no view model needs the component). */
class ViewModelComponentBuilder
