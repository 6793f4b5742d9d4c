package ads.support

/** Implemented by an application that reports ad revenue (analytics, Adjust, cumulative CPM). */
interface RevenueSupport
