package cn.brimetec.chat.kit.user.model;

/**
 * One picker entry: the name shown and the value stored.
 */
public class TimeModel {
    private String timeName;
    private String timeValue;

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public String getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }
}
