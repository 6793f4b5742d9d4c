/*
 * Holds one shared static MutableLiveData<Boolean> whose initial value is false.
 */
package ads.support;

public abstract class LoadingState {
    public static final androidx.lifecycle.MutableLiveData<Boolean> loadingState = new androidx.lifecycle.MutableLiveData<>(Boolean.valueOf(false));
}
