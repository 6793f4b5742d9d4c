package analytics

import trackers.DefaultEventTracker

/** Parameters added to every event (base, then extra) and the trackers the events go to. */
class EventTrackerConfig(
    val baseParams: Map<String, Any>,
    val extraParams: Map<String, Any>,
    val trackers: List<DefaultEventTracker>,
)
