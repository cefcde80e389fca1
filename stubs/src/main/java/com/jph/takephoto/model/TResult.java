package com.jph.takephoto.model;

/**
 * Stand-in for the TakePhoto library's result (not served by any registry).
 */
public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
