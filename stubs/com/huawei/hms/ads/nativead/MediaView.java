/* Stand-in for the HMS ads kit: shows an ad's media content as a solid block of colour. */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent content) {
        setBackgroundColor(content == null ? Color.TRANSPARENT : Color.rgb(70, 130, 180));
    }
}
