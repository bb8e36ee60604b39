package com.dranelix.pencilsketch.gettersetter;

/**
 * One saved sketch in MyCreationActivity's list: the path of its file.
 */
public class MyCreationImageList {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
