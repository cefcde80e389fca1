package com.tencent.mm.opensdk.openapi;

/**
 * Stand-in for the WeChat OpenSDK's API (not served by any registry): only whether WeChat is
 * installed.
 */
public interface IWXAPI {
    boolean isWXAppInstalled();
}
