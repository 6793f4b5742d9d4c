package billing

/** The subscription state of the user as the provider reports it. */
class UserInfo(val isPurchased: Boolean, val customerUserId: String?)
