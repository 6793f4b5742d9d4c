// CombinedContext is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import android.util.Log
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.ContinuationInterceptor.Key as ContinuationKey
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element as CoroutineContextElement
import kotlin.coroutines.EmptyCoroutineContext as EmptyContext
import kotlin.jvm.functions.Function2
import lib.module.photocore.model.TemplateItem
import onboarding.OnboardingBackgroundViews
import app.common.utils.UiUtils

// Several unrelated two-argument lambdas, selected by opCode.
class ContextOperation(
    val opCode: Int
) : Function2<Any, Any, Any> {

    /**
     * Each branch casts its two arguments to the types it expects, so a pair that does not match
     * the opCode fails with ClassCastException; branches run only for their side effects return
     * Unit.
     */
    override fun invoke(first: Any, second: Any): Any {
        when (opCode) {
            0 -> {
                val acc = first as String
                val element = second as CoroutineContextElement
                // Used as a fold step, this joins elements with commas: folding A and then B from
                // an empty string gives "A", then "A, B".
                return if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            1 -> {
                val ctx = first as CoroutineContext
                val element = second as CoroutineContextElement
                // Removing the element's own key first means that adding an element whose key is
                // already present replaces the old one instead of keeping both.
                val filtered = ctx.minusKey(element.key)
                // When nothing else is left, the element alone is the result, with no combined
                // wrapper around it.
                if (filtered === EmptyContext) return element
                
                // The continuation interceptor is kept as the outermost element.
                val contKey = filtered.get<ContinuationInterceptor>(ContinuationKey)
                if (contKey == null) return CombinedContext(filtered, element)
                
                val withoutCont = filtered.minusKey(ContinuationKey)
                // Example: context [Interceptor] plus E leaves only the interceptor in filtered,
                // so withoutCont is empty and the result is (E, Interceptor).
                if (withoutCont === EmptyContext) return CombinedContext(element, contKey)
                
                // Example: context [A, Interceptor] plus E gives ((A, E), Interceptor), with the
                // rest on the left, then the new element, then the interceptor.
                return CombinedContext(CombinedContext(withoutCont, element), contKey)
            }
            2 -> {
                val views = first as OnboardingBackgroundViews
                val progress = second as Float
                // Alpha is 1 plus progress, so a progress of 0 gives 1, -0.25 gives 0.75 and -1
                // gives 0.
                views.backgroundView.alpha = 1 + progress
                return Unit
            }
            // Uses the top of the system-bar insets (type mask 7) as the view's top margin; codes 4
            // and 7 do the same.
            5, 6 -> {
                val view = first as View
                val windowInsets = second as WindowInsetsCompat
                val insets = windowInsets.getInsets(7)
                UiUtils.setTopMargin(insets.top, view)
                return Unit
            }
            3 -> {
                val binding = first as ViewBinding
                val progress = second as Float
                
                return Unit
            }
            4, 7 -> {
                val view = first as View
                val windowInsets = second as WindowInsetsCompat
                val insets = windowInsets.getInsets(7)
                UiUtils.setTopMargin(insets.top, view)
                return Unit
            }
            8 -> {
                val firstItem = first as TemplateItem
                val secondItem = second as TemplateItem
                // The result is negative when the first item has fewer photos, so as a comparator
                // this sorts by ascending photo count; 3 photos against 5 gives -2.
                return firstItem.photoItemList.size - secondItem.photoItemList.size
            }
            9 -> {
                val eventToken = first as String
                val revenue = second as Float
                
                Log.e("adjust_event", "event = $eventToken, revenue = $revenue")
                
                val adjustEvent = AdjustEvent(eventToken)
                // Revenue is widened from Float to Double and always sent in USD.
                adjustEvent.setRevenue(revenue.toDouble(), "USD")
                Adjust.trackEvent(adjustEvent)
                return Unit
            }
            else -> {
                // Code 10 and up, and any negative code, land here: the tracking is the same as
                // code 9, but it is logged at debug level instead of error level.
                val eventToken = first as String
                val revenue = second as Float
                
                val im = "adjustId= $eventToken, totalRevenue= $revenue"
                // The tag is joined from two pieces and becomes ADS_CORE_CUMULATIVE_CPM.
                val str = "_" + "CUMULATIVE_CPM"
                
                Log.d("ADS_CORE$str", im)
                
                val adjustEvent = AdjustEvent(eventToken)
                adjustEvent.setRevenue(revenue.toDouble(), "USD")
                Adjust.trackEvent(adjustEvent)
                return Unit
            }
        }
    }
}
