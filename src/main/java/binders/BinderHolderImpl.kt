package binders

/** Holds the layout binder a native ad was made with. */
class BinderHolderImpl(val binder: Any?)
