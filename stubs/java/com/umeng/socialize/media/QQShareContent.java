// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves:
// the content to share to QQ, kept as given.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
