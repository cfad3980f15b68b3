/*
 * Serializable record of one video that travels inside folder lists as an Intent extra. It holds
 * display text, file metadata, a thumbnail and two indexes that point back to where the video sits
 * in its folder list. The constructor puts every field except size through its setter, with most
 * strings from StringDecoder, numbers at zero, and thumbnail and description null.
 */
package com.app.sxx.videoplayer.model;

import android.graphics.Bitmap;

import java.io.Serializable;

import strings.support.decoding.StringDecoder;

public class VideoItem implements Serializable {

    private String title;
    private String description;
    private String subtitle;
    private String label;
    private String location;
    private String mimeType;
    private String path;

    private int position;
    private int duration;
    private int quality;
    /**
     * Written by the search screen as the outer and inner index into the folder lists; until then
     * both are 0, pointing at the first video of the first folder.
     */
    private int folderIndex;
    private int itemIndex;

    private long lastModified;
    private long size;
    private Bitmap thumbnail;

    /**
     * size gets no setter call here and keeps Java's default of 0.
     */
    public VideoItem() {
        setPosition(0);
        setTitle(StringDecoder.decode(254));
        setPath(StringDecoder.decode(255));
        setLocation(StringDecoder.decode(256));
        setMimeType(StringDecoder.decode(257));
        setSubtitle(StringDecoder.decode(258));
        setLabel(StringDecoder.decode(259));
        setFolderIndex(0);
        setItemIndex(0);
        setLastModified(0);
        setDuration(0);
        setQuality(0);
        // Thumbnail and description start null, so readers must handle a missing image or text.
        setThumbnail(null);
        setDescription(null);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuality() {
        return quality;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    /**
     * No range check: any int is stored, and callers that index lists with it must keep it in
     * bounds.
     */
    public void setFolderIndex(int folderIndex) {
        this.folderIndex = folderIndex;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLocation() {
        return location;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public int getFolderIndex() {
        return folderIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
