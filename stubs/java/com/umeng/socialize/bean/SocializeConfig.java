// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves:
// a share service's settings; it records the platforms that its panel offers.
package com.umeng.socialize.bean;

import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
    private List<SHARE_MEDIA> platforms = Arrays.asList(SHARE_MEDIA.values());

    public void setPlatforms(SHARE_MEDIA... media) {
        platforms = Arrays.asList(media);
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }
}
