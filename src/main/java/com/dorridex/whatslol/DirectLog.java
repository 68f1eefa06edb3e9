/*
 * Holds one direct-message entry: a phone number, a millisecond time, and display text that stays
 * a fixed placeholder until setRelativeTime is called.
 */
package com.dorridex.whatslol;

public class DirectLog {

    String number;
    long time;
    String relativeTime = "1 sec. ago";

    public DirectLog(String number, long time) {
        this.number = number;
        this.time = time;
    }

    public String getRelativeTime() {
        return relativeTime;
    }

    public void setRelativeTime(String relativeTime) {
        this.relativeTime = relativeTime;
    }

    public String getNumber() {
        return number;
    }

    public Long getTime() {
        return time;
    }
}
