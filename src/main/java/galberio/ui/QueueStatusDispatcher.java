/*
 * Runnable that shows one FaceSwapStatus message in the queue-group fragment, with the status
 * fixed by the variant given at construction.
 */
package galberio.ui;

import status.FaceSwapStatus;

import lib.module.galberio.presentation.GalbeRioQueueGroupFragment;

public final class QueueStatusDispatcher implements Runnable {
    public final int variant;
    public final GalbeRioQueueGroupFragment fragment;

    public QueueStatusDispatcher(GalbeRioQueueGroupFragment galbeRioQueueGroupFragment, int variant) {
        this.variant = variant;
        this.fragment = galbeRioQueueGroupFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0, 1 and 2 are matched explicitly; every other value, such as 3 from the
        // in-progress button, shows IN_PROGRESS.
        switch (this.variant) {
            case 0:
                this.fragment.showMessage(FaceSwapStatus.TIME_OUT);
                return;
            case 1:
                this.fragment.showMessage(FaceSwapStatus.FAILED);
                return;
            case 2:
                this.fragment.showMessage(FaceSwapStatus.COMPLETED);
                return;
            default:
                this.fragment.showMessage(FaceSwapStatus.IN_PROGRESS);
                return;
        }
    }
}
