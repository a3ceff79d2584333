/* Stand-in for the HMS ads kit: an ad's image, shown by MediaView as a solid block. */
package com.huawei.hms.ads.nativead;

public class MediaContent {
    MediaContent() {
    }
}
