/*
 * Plain holder for a String key and a boxed Long timestamp with getters and setters; both stay
 * null until set.
 */
package com.dorridex.whatslol;

public class StoredEntry {


    private String key;
    private Long timestamp;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
