/*
 * Remote Config update listener whose two callbacks have empty bodies, so config updates and
 * errors are both ignored without any logging.
 */
package ads.support;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

public final class NoOpListener implements ConfigUpdateListener {
    @Override
    public final void onUpdate(ConfigUpdate first) {
    }

    @Override
    public final void onError(FirebaseRemoteConfigException second) {
    }
}
