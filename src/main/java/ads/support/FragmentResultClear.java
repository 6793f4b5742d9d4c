/*
 * Coroutine body that navigates a fragment to a fixed NavDirections target, but only while the
 * NavController's current destination still names this fragment's class. create copies the
 * fragment and the directions into a fresh instance, and invoke runs that copy once with Unit.
 * invokeSuspend does the check and the navigate without suspending.
 */
package ads.support;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;

public final class FragmentResultClear extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Fragment fragment;
    public final androidx.navigation.NavDirections result;

    public FragmentResultClear(Fragment fragment, androidx.navigation.NavDirections navDirections, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.result = navDirections;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        return new FragmentResultClear(this.fragment, this.result, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The return value of invokeSuspend is dropped, and callers always get Unit.
        FragmentResultClear clear = (FragmentResultClear) this.create((kotlinx.coroutines.CoroutineScope) object, (kotlin.coroutines.Continuation) object2);
        object = kotlin.Unit.INSTANCE;
        clear.invokeSuspend(object);
        return object;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any navigation is tried.
        kotlin.ResultKt.throwOnFailure(object);
        Fragment fragment = this.fragment;
        // findNavController throws IllegalStateException if the fragment has no NavController.
        // getCurrentDestination can be null, and then the check below is false.
        androidx.navigation.NavDestination destination = androidx.navigation.fragment.NavHostFragment.findNavController(fragment).getCurrentDestination();
        // Only navigate while this fragment is still the current destination
        boolean bl = destination instanceof androidx.navigation.fragment.FragmentNavigator.Destination ? ((androidx.navigation.fragment.FragmentNavigator.Destination) destination).getClassName().equals(fragment.getClass().getName()) : (destination instanceof androidx.navigation.fragment.DialogFragmentNavigator.Destination ? ((androidx.navigation.fragment.DialogFragmentNavigator.Destination) destination).getClassName().equals(fragment.getClass().getName()) : false);
        // Class names are compared, not instances, so any instance of the same fragment class
        // passes. Plain fragment and dialog destinations are both accepted, and every other
        // destination type fails.
        if (bl) {
            androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(this.result);
        }
        return kotlin.Unit.INSTANCE;
    }
}
