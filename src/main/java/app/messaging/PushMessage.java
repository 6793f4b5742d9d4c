/*
 * Immutable record of one received push message. The constructor fills most fields from its
 * arguments, but event and os are fixed, so every instance reports MESSAGE_DELIVERED and ANDROID.
 */
package app.messaging;

public final class PushMessage {
    public final int badge;

    public final String body;

    public final String collapseKey;
    public final MessageEvent event;

    public final String imageUrl;

    public final String messageId;

    public final String messageUrl;

    public final String senderId;
    public final long timestamp;

    public final String title;
    public final int ttl;
    public final MessageType type;
    public final OsType os = OsType.ANDROID;

    /**
     * Arguments come in a different order from the field declarations: timestamp first, and type
     * between senderId and title; badge and ttl are adjacent ints, so callers can swap them
     * silently.
     */
    public PushMessage(
            long timestamp,
            String messageId,
            String senderId,
            MessageType type,
            String title,
            String body,
            int badge,
            int ttl,
            String imageUrl,
            String collapseKey,
            String messageUrl) {
        this.timestamp = timestamp;
        this.messageId = messageId;
        this.senderId = senderId;
        this.type = type;
        this.title = title;
        this.body = body;
        this.badge = badge;
        this.ttl = ttl;
        this.imageUrl = imageUrl;
        // Set here and not from a parameter, so callers cannot record any other event.
        this.event = MessageEvent.MESSAGE_DELIVERED;
        this.collapseKey = collapseKey;
        this.messageUrl = messageUrl;
    }
}
