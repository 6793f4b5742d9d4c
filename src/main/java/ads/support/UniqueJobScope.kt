package ads.support

/** Handed to the builder of a unique job (AdUtils.launchCancellingPrevious). */
class UniqueJobScope
