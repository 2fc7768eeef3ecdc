/*
 * Stand-in for the chat SDK's (cn.wildfirechat) location message content, which is not served.
 */
package cn.wildfirechat.message;

/** A place: its name and coordinates. */
public class LocationMessageContent extends MessageContent {
    private String title;
    private double lat;
    private double lng;

    public LocationMessageContent(String title, double lat, double lng) {
        this.title = title;
        this.lat = lat;
        this.lng = lng;
    }

    public String getTitle() {
        return title;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public String digest(Message message) {
        return "[位置]" + title;
    }
}
