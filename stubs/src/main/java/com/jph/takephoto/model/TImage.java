package com.jph.takephoto.model;

/**
 * Stand-in for the TakePhoto library's picture (not served by any registry): the file of its
 * compressed form.
 */
public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
