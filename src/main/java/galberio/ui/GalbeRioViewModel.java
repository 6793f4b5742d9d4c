/*
 * ViewModel that holds two state flows and a result holder for the operation screens. It hands
 * template refreshes and task starts to static GalbeRioTasks routines, passing itself as the first
 * argument along with the caller's values.
 */
package galberio.ui;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.galberio.model.GalbeRioDataModel;

import com.example.apibackend.common.ApiBackendRemoteKeys;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lib.module.galberio.presentation.GalbeRioOperationActivity;

public final class GalbeRioViewModel extends ViewModel {
    /**
     * Starts as null, so collectors must handle null before the first value is set.
     */
    public final MutableStateFlow<Object> state = StateFlowKt.MutableStateFlow(null);
    /**
     * Null until assigned, and nothing in this class assigns it.
     */
    public GalbeRioDataModel resultHolder;
    /** The latest rewarded-ad status (galberio.ui2.RewardStatus) of the adjustment screen. */
    public final MutableStateFlow<Object> rewardEvent = StateFlowKt.MutableStateFlow(null);

    public final void refresh(GalbeRioOperationActivity activity, String projectId) {
        GalbeRioTasks.refreshTemplates(this, activity, projectId);
    }

    public final void startTask(String uri, String destUrl, String destType, GalbeRioOperationActivity activity,
                                ApiBackendRemoteKeys remoteKeys, Function1<Object, Object> onResult, Function1<Object, Unit> onError) {
        GalbeRioTasks.startFaceSwapTask(this, uri, destUrl, destType, activity, remoteKeys, onResult, onError);
    }
}
