package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's image (not served by any registry): the image's bytes.
 */
public class UMImage {
    private final byte[] data;

    public UMImage(Context context, byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "image of " + data.length + " bytes";
    }
}
