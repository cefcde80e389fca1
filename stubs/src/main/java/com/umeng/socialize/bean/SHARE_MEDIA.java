package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platforms (not served by any registry): the ones the app names.
 */
public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE
}
