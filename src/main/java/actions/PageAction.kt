package actions

/** An onboarding page's content block (kind 2: the photo editor page draws nothing beyond its layout). */
class PageAction(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = Unit
}
