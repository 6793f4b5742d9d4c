/*
 * Runnable that turns its mode into a FaceSwapStatus and passes it to the fragment's
 * navigateToStatus: 0 gives TIME_OUT, 1 IN_PROGRESS, 2 COMPLETED and anything else FAILED.
 * QueueGroupClickListener builds these with modes 0 to 3; for example, its failed button passes 3,
 * which lands on FAILED.
 */
package qualedor;

import com.example.photoanimatemodule.presentation.WeldaRexQueueGroupFragment;

import status.FaceSwapStatus;

public final class QueueStatusRunnable implements Runnable {
    public final int mode;
    public final WeldaRexQueueGroupFragment fragment;

    public QueueStatusRunnable(WeldaRexQueueGroupFragment weldaRexQueueGroupFragment, int mode) {
        this.mode = mode;
        this.fragment = weldaRexQueueGroupFragment;
    }

    @Override
    public final void run() {
        // Case order does not matter; each listed mode is matched exactly.
        switch (this.mode) {
            case 1: {
                WeldaRexQueueGroupFragment weldaRexQueueGroupFragment = this.fragment;
                FaceSwapStatus galbeRioStatus = FaceSwapStatus.IN_PROGRESS;
                weldaRexQueueGroupFragment.navigateToStatus(galbeRioStatus);
                return;
            }
            case 2: {
                FaceSwapStatus galbeRioStatus = FaceSwapStatus.COMPLETED;
                WeldaRexQueueGroupFragment weldaRexQueueGroupFragment = this.fragment;
                weldaRexQueueGroupFragment.navigateToStatus(galbeRioStatus);
                return;
            }
            case 0: {
                WeldaRexQueueGroupFragment weldaRexQueueGroupFragment = this.fragment;
                FaceSwapStatus galbeRioStatus = FaceSwapStatus.TIME_OUT;
                weldaRexQueueGroupFragment.navigateToStatus(galbeRioStatus);
                return;
            }
            // Reached by mode 3 and by any unexpected value, so an unknown mode still navigates to
            // FAILED rather than doing nothing.
            default: {
                FaceSwapStatus galbeRioStatus = FaceSwapStatus.FAILED;
                WeldaRexQueueGroupFragment weldaRexQueueGroupFragment = this.fragment;
                weldaRexQueueGroupFragment.navigateToStatus(galbeRioStatus);
                return;
            }
        }
    }
}
