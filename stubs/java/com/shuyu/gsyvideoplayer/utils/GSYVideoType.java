// Plain stand-in for GSYVideoPlayer (not served): how a video is scaled.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;

    public static void setShowType(int type) {
    }
}
