package app.download.notification

/** Marks the Application that result notifications may be posted for (App implements it). */
interface FCMIconListener
