// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves:
// it shares nothing; it records the text, image and per-platform contents it is given and
// counts the times its share panel was asked to open, so that they can be read back.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Map<Class<?>, BaseShareContent> contents = new HashMap<Class<?>, BaseShareContent>();
    private String shareContent;
    private UMImage shareImage;
    private int openCount;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(UMImage image) {
        shareImage = image;
    }

    /** Keeps one content per platform type; a later one of the same type replaces the earlier. */
    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getClass(), content);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** Records the request; no panel is shown. */
    public void openShare(Activity activity, boolean forceShowPanel) {
        openCount++;
        Log.i("UMSocialService", descriptor + " share: " + shareContent + " on " + config.getPlatforms());
    }

    public String getShareContent() {
        return shareContent;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    public <T extends BaseShareContent> T getShareMedia(Class<T> type) {
        return type.cast(contents.get(type));
    }

    public int getOpenCount() {
        return openCount;
    }
}
