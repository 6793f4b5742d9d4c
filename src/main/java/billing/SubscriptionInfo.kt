package billing

/** A purchase as the ad networks are told of it. */
interface SubscriptionInfo
