// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves:
// the content to share to WeChat friends, kept as given.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
