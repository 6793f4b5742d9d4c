package app.ui

/** What an onboarding page's builder block sets: its inflater, its content and its bind action. */
class PageBuilder {
    var inflate: Any? = null
    var content: Function2<Any?, Any?, Any?>? = null
    var onBind: Function1<Any?, Any?>? = null
}
