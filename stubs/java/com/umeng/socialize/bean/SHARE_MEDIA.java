// Stand-in for Umeng share's SHARE_MEDIA (not served by any registry here): only the members this app calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
