// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves:
// the content to share to QQ zone, kept as given.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
