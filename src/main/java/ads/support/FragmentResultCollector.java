/*
 * Coroutine body that asks a callback for navigation directions and navigates with them, as long
 * as the fragment's class is still the NavController's current destination. The stored block is
 * called with the stored argument only after that check passes, so it never runs for a fragment
 * that has left the current destination. A null return means no navigation. create copies all
 * three fields into a new instance for each run.
 */
package ads.support;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;

public final class FragmentResultCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Fragment fragment;
    public final kotlin.jvm.functions.Function1 block;
    public final Object argument;

    public FragmentResultCollector(Fragment fragment, kotlin.jvm.functions.Function1 function1, Object obj, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.block = function1;
        this.argument = obj;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FragmentResultCollector(this.fragment, this.block, this.argument, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh copy runs with Unit as input. Its return value is dropped, and Unit is
        // always returned.
        FragmentResultCollector collector = (FragmentResultCollector) this.create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        obj = kotlin.Unit.INSTANCE;
        collector.invokeSuspend(obj);
        return obj;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the destination is examined.
        kotlin.ResultKt.throwOnFailure(object);
        Fragment fragment = this.fragment;
        androidx.navigation.NavDestination destination = androidx.navigation.fragment.NavHostFragment.findNavController(fragment).getCurrentDestination();
        // Only navigate while this fragment is still the current destination
        boolean bl = destination instanceof androidx.navigation.fragment.FragmentNavigator.Destination ? ((androidx.navigation.fragment.FragmentNavigator.Destination) destination).getClassName().equals(fragment.getClass().getName()) : (destination instanceof androidx.navigation.fragment.DialogFragmentNavigator.Destination ? ((androidx.navigation.fragment.DialogFragmentNavigator.Destination) destination).getClassName().equals(fragment.getClass().getName()) : false);
        if (bl) {
            // Runs at most once per invocation. Its result must be NavDirections or null, or this
            // cast throws ClassCastException.
            androidx.navigation.NavDirections directions = (androidx.navigation.NavDirections) this.block.invoke(this.argument);
            // Example: if block returns null for this argument, navigate is skipped and the
            // coroutine just returns Unit.
            if (directions != null) {
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(directions);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
