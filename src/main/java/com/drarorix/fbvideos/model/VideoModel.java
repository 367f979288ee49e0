/*
 * Immutable value for one video, set once by the constructor and with no setters. For downloaded
 * files loadListData uses the file name without .mp4 as both id and name, the absolute path as
 * link, no art work and the duration read from the file.
 */
package com.drarorix.fbvideos.model;

/**
 * One video: its id, name, link (a stream URL or a file path), art work URL and duration in ms.
 */
public class VideoModel {
    private String id;
    private String name;
    private String link;
    private String artWork;
    private long duration;

    public VideoModel(String id, String name, String link, String artWork, long duration) {
        this.id = id;
        this.name = name;
        this.link = link;
        this.artWork = artWork;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getArtWork() {
        return artWork;
    }

    public long getDuration() {
        return duration;
    }
}
