package adhelper

/** Marks the Application as the ad helper's host (App implements it). */
interface AdsApplication
