package com.app.sxx.videoplayer.model;

/**
 * Already formatted strings for the media properties dialog, which cuts its title from fileName
 * at the last separator.
 */
public class MediaFileInfo {

    private String fileName;
    private String size;
    private String duration;
    private String resolution;
    private String location;

    // Getters and setters
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
