/*
 * Mutable holder of one folder's summary that the folder properties dialog reads; size and
 * duration are raw numbers it formats later.
 */
package com.app.sxx.videoplayer.model;

import strings.support.decoding.StringDecoder;

public class FolderItem {

    private String name;
    private String path;
    private long size;
    private int videoCount;
    private int duration;

    // Constructor
    public FolderItem() {
        // Name and path start as decoded strings rather than null, so getPath gives a string the
        // dialog can search even if setPath is never called.
        setName(StringDecoder.decode(252));
        // The video count starts at 1, not 0. Size and duration start at zero.
        setVideoCount(1);
        setPath(StringDecoder.decode(253));
        setSize(0);
        setDuration(0);
    }

    public String getName() {
        return name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public String getPath() {
        return path;
    }
}
