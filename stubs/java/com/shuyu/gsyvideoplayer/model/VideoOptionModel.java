// Plain stand-in for GSYVideoPlayer (not served): a player option.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    public VideoOptionModel(int category, String name, int value) {
    }
}
