package com.app.sxx.videoplayer.model;

import strings.support.decoding.StringDecoder;

/**
 * Metadata for one video folder, as shown by FolderPropertiesDialog.
 */
public class FolderItem {

    private String name;
    private String path;
    private long size;
    private int depth;
    private int fileCount;

    // Constructor
    public FolderItem() {
        setName(StringDecoder.decode(252));
        // Depth starts at 1, not 0. Size and file count start at zero.
        setDepth(1);
        setPath(StringDecoder.decode(253));
        setSize(0);
        setFileCount(0);
    }

    public String getName() {
        return name;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public int getDepth() {
        return depth;
    }

    public String getPath() {
        return path;
    }
}
