// Stand-in for the AdMost ad SDK's init listener (admost.sdk.listener.AdMostInitListener, not on
// Maven Central): the SDK calls one of the two when its initialisation ends.
package admost.sdk.listener;

public interface AdMostInitListener {
    void onInitCompleted();

    void onInitFailed(int code);
}
