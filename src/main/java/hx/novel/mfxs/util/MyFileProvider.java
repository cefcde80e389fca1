/*
 * Extends the support library's FileProvider without adding or overriding anything.
 */
package hx.novel.mfxs.util;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
