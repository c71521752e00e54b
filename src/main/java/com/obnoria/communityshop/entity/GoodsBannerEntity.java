/*
 * Holds one banner page as four strings, each with a getter and a setter, so pages can be built in
 * code as well as filled from data. type tells whether the video path and its cover matter or the
 * plain image path does.
 */
package com.obnoria.communityshop.entity;

/**
 * A page of the goods banner: a video (with its cover) or an image.
 */
public class GoodsBannerEntity {
    private String type;
    private String videoCovePath;
    private String videoPath;
    private String path;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoCovePath() {
        return videoCovePath;
    }

    public void setVideoCovePath(String videoCovePath) {
        this.videoCovePath = videoCovePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
