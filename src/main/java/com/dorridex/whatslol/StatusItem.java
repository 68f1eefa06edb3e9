/*
 * Plain holder for one status file; only the path has a getter, which StatusGridFragment uses to
 * load, delete and save the file, while type, name and timestamp are only written here.
 */
package com.dorridex.whatslol;

/**
 * One status file: its path, type (0 image, 1 video), name and last-modified time.
 */
public class StatusItem {

    public static final String IMAGE_EXTENSION = ".jpg";
    public static final String VIDEO_EXTENSION = ".mp4";

    private String path;
    private int type;
    private String name;
    private long timestamp;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
