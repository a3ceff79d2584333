/* Stand-in for the HMS ads kit: the stand-in's ads have no video. */
package com.huawei.hms.ads;

public class VideoOperator {
    public interface VideoLifecycleListener {
        void onVideoStart();

        void onVideoPlay();

        void onVideoEnd();
    }

    public boolean hasVideo() {
        return false;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
    }
}
