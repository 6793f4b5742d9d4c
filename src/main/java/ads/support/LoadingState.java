package ads.support;

public abstract class LoadingState {
    /**
     * One shared instance for the whole process, starting at false.
     */
    public static final androidx.lifecycle.P_2 loadingState = new androidx.lifecycle.P_2(Boolean.valueOf(false));
}
