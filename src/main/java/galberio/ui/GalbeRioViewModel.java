package galberio.ui;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.galberio.model.GalbeRioDataModel;

public final class GalbeRioViewModel extends ViewModel {
    /**
     * The state starts as null, so collectors must accept null as the first value.
     */
    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(null);
    public GalbeRioDataModel resultHolder;
}
