// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves:
// an image to share, kept as the URL it was given.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }
}
