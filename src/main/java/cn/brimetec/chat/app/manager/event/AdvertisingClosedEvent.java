package cn.brimetec.chat.app.manager.event;

/**
 * Posted when the advert page closes itself.
 */
public class AdvertisingClosedEvent {

    public AdvertisingClosedEvent(boolean closed) {
    }
}
