package billing

/** A completed store purchase: the store's purchase JSON and signature with the product's price. */
class PurchaseInfo(val purchaseJson: String, val signature: String, val price: Double, val currencyCode: String) : SubscriptionInfo
