package galberio.ui;

import androidx.lifecycle.r0_2;

import flows.MutableFlowState;
import flows.StateFlowFactory;

import app.galberio.model.GalbeRioDataModel;

public final class GalbeRioViewModel extends r0_2 {
    /**
     * The state starts as null, so collectors must accept null as the first value.
     */
    public final MutableFlowState state = StateFlowFactory.create(null);
    public GalbeRioDataModel resultHolder;
}
