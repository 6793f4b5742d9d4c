package qualedor;

import androidx.lifecycle.ViewModel;

import com.helper.ads.library.core.utils.ConfigKeys;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import photo.upload.GalnoVexData;

public final class WeldaRexViewModel extends ViewModel {
    public GalnoVexData dataSource;
    public ConfigKeys configKeys;
    /**
     * The flow starts at null, so collectors must handle an empty initial state.
     */
    public final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(null);
}
