package hx.novel.mfxs.util;

import java.io.File;

import hx.novel.mfxs.AppApplication;

/**
 * Where the app keeps its files.
 */
public class AppConfig {

    /** Folder of the chapter cache: one folder per book, one .nb file per chapter. */
    public static final String SDCARD_PATH = AppApplication.getContext().getExternalCacheDir()
            + File.separator + "book_cache" + File.separator;
}
