// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves:
// the platforms that a share panel may offer.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
