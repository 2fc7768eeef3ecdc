package cn.brimetec.chat.app.manager.event;

/**
 * Posted when the advert page closes itself.
 */
public class AdvertisingClosedEvent {

    private final boolean closed;

    public AdvertisingClosedEvent(boolean closed) {
        this.closed = closed;
    }
}
