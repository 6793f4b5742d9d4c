package callback

/** What the home screen does after a drawer dialog (kind 21, feedback): nothing further, sent or not. */
class DialogCallback(private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) {}
}
