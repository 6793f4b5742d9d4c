package app.rewarded

/** Where a rewarded ad of the object remover's reward dialog stands (WeldaRexActionHandler kind 5). */
enum class RewardedStatus { LOADING, LOADED, REQUEST_LIMIT, FAIL_RETRY, FAIL_OTHER }
