package ads.support

import kotlin.coroutines.CoroutineContext

/** The key of one ContextElement slot; each instance is a key of its own. */
class ContextKey : CoroutineContext.Key<ContextElement>
