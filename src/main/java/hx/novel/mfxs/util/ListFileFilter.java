package hx.novel.mfxs.util;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * Filter that delegates to {@link FileListChecker} with a {@link java.util.List} object.
 */
final class ListFileFilter implements FileFilter {

  /**
   * Raw list passed to FileListChecker as given, with no copy, so later changes to it affect
   * filtering.
   */
  private final List files;

  private ListFileFilter(List files) {
    this.files = files;
  }

  /**
   * Create a file filter based on a {@link java.util.List} object.
   */
  public static FileFilter create(List files) {
    return new ListFileFilter(files);
  }

  @Override public boolean accept(File pathname) {
    // The result depends entirely on FileListChecker.matches for this list.
    return FileListChecker.matches(files, pathname);
  }
}
