package qualedor;

import androidx.lifecycle.ViewModel;

import com.helper.ads.library.core.utils.ConfigKeys;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import model.AnimateOption;
import photo.upload.GalnoVexData;

public final class WeldaRexViewModel extends ViewModel {
    public GalnoVexData dataSource;
    public ConfigKeys configKeys;
    /**
     * The flow starts at null, so collectors must handle an empty initial state.
     */
    public final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(null);
    /** The style the user chose last. */
    public AnimateOption selectedSubscription;
    /** The styles the server lists, with the selection marked. */
    public final MutableStateFlow<List<AnimateOption>> thumbnailList = StateFlowKt.MutableStateFlow(Collections.emptyList());
}
