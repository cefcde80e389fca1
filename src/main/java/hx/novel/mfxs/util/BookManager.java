/*
 * Keeps one open book in memory for line-by-line reading. openBookAt checks that the .nb file
 * exists and records the folder, name and start offset. loadChars then reads the whole file into a
 * char array, cached under a weak reference. readNextLine and readPreviousLine walk the shared
 * position over that array, splitting on '\n' and moving position as they go. getChars reloads the
 * file when the array has been collected. The char count is stored apart from the array, so it
 * outlives collection.
 */
package hx.novel.mfxs.util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BookManager {

    private static final String TAG = "BookManager";

    /**
     * volatile so the double-checked lock in getInstance hands out a fully built object.
     */
    private static volatile BookManager instance;

    private String bookFolder;          // 书籍所在目录
    private String bookName;            // 书籍名
    private long position;              // 书籍内部字符指针位置
    private long charCount;             // 书籍内字符总数

    // 缓存书籍字符至内存
    private Map<String, BufferEntry> cacheMap = new HashMap<>();

    public BookManager() {
    }

    public static BookManager getInstance() {
        if (instance == null) {
            synchronized (BookManager.class) {
                if (instance == null) {
                    instance = new BookManager();
                }
            }
        }
        return instance;
    }

    public boolean openBook(String bookFolder, String bookName) {
        return openBookAt(bookFolder, bookName, 0);
    }

    /**
     * When the file is missing it returns false and leaves the current book, position and count as
     * they were; otherwise position becomes pos without any check against the book's length.
     */
    public boolean openBookAt(String bookFolder, String bookToRead, long pos) {
        // 检查指定书是否存在
        String bookFullName = AppConfig.SDCARD_PATH + bookFolder + File.separator + bookToRead + ".nb";
        File file = new File(bookFullName);

        if (!file.exists())
            return false;

        this.bookFolder = bookFolder;
        this.bookName = bookToRead;

        this.position = pos;

        loadChars();

        return true;
    }

    private void loadChars() {
        // A cached entry keeps its count even after its chars are collected, so reopening that
        // book reads no file here.
        if (!cacheMap.containsKey(bookName)) {
            BufferEntry bufferEntry = new BufferEntry();
            char[] bookChars = FileUtils.getFileContent(getBookFile(bookFolder, bookName)).toCharArray();
            WeakReference<char[]> reference = new WeakReference<char[]>(bookChars);
            bufferEntry.setCharCount(bookChars.length);
            bufferEntry.setCharsRef(reference);
            // Entries are keyed by book name alone, so same-named books in two folders share one
            // entry.
            cacheMap.put(bookName, bufferEntry);

            // 书籍字符总数
            charCount = bufferEntry.getCharCount();
        } else {
            // 书籍字符总数
            charCount = cacheMap.get(bookName).getCharCount();
        }
    }

    public class BufferEntry {

        /**
         * Weak so the collector may free a large array; getChars reloads it when that happens.
         */
        private WeakReference<char[]> charsRef;
        private long charCount;

        public WeakReference<char[]> getCharsRef() {
            return charsRef;
        }

        public void setCharsRef(WeakReference<char[]> charsRef) {
            this.charsRef = charsRef;
        }

        public long getCharCount() {
            return charCount;
        }

        public void setCharCount(long charCount) {
            this.charCount = charCount;
        }
    }

    // 设置指针位置
    public void setPosition(long p) {
        position = p;
    }

    // 获取指针位置
    public long getPosition() {
        return position;
    }

    // 获取上一行
    public String readPreviousLine() {
        // Walks back from the char at position to the previous '\n', leaves that '\n' out, and
        // returns the chars up to and including position. For "ab\ncd" at position 4, the scan
        // stops at index 2, position becomes 2 and "cd" is returned. A second call skips the '\n'
        // at 2, runs off the start, sets position to -1 and returns "ab\n". A third call returns
        // null.
        if (position >= 0) {
            // Clamps so a position at or past the end starts from the last char.
            int end = (int) Math.min(position, charCount - 1);

            char[] bookChars = getChars();

            // 向前移动指针至文章头部或者回车换行符
            int i = end;
            for (; i >= 0; i--) {
                if (String.valueOf(bookChars[i]).equals("\n")) {
                    // A '\n' where the scan starts is the one ending the line being read, so it
                    // stays in the returned text.
                    if (i == end) {
                        // 遇到换行符本身，忽略
                    } else {
                        position = i;
                        i++;    // 跨过换行符
                        break;
                    }
                }
            }
            if (i < 0) {
                i = 0;  // 至文章头部
                position = -1;
            }
            return new String(bookChars, i, end - i + 1);

        } else {
            // 前无数据，不可回溯
            return null;
        }
    }

    // 获取下一行
    public String readNextLine() {
        // Returns the chars from position up to and including the next '\n' and leaves position on
        // the char after it. For "ab\ncd" (count 5) at 0, the '\n' at 2 ends the scan, position
        // becomes 3 and "ab\n" is returned. The next call reaches the end, sets position to 5 and
        // returns "cd". A third call returns null.
        if (position < charCount) {
            int begin = (int) position;

            char[] bookChars = getChars();

            // 向后移动指针至文章尾部或者换行回车符
            int i = begin;
            for (; i < charCount; i++) {
                if (String.valueOf(bookChars[i]).equals("\n")) {
                    // A '\n' at the starting position does not end the line; it is taken in and
                    // the scan goes on to the next one.
                    if (begin == i) {
                        // 遇到换行符本身，忽略
                    } else {
                        i++;    // 跨过换行符
                        position = i;
                        break;
                    }
                }
            }
            // Also reached when the loop runs to the end, leaving position equal to charCount.
            position = i;
            return new String(bookChars, begin, i - begin);

        } else {
            // 后无数据，不可回溯
            return null;
        }
    }

    public char[] getChars() {

        char[] bookChars;

        // With nothing cached, a one-element array is returned so callers still get an array.
        if (cacheMap.size() == 0) {
            bookChars = new char[1];
        } else {
            bookChars = cacheMap.get(bookName).getCharsRef().get();

            // 回收后，重新从硬盘加载
            if (bookChars == null) {
                // The reload swaps in a new weak reference but keeps the count first stored in the
                // entry.
                bookChars = FileUtils.getFileContent(getBookFile(bookFolder, bookName)).toCharArray();
                cacheMap.get(bookName).setCharsRef(new WeakReference<char[]>(bookChars));
            }
        }

        return bookChars;
    }

    // 获取当前打开书籍字符总数
    public long getCharCount() {
        return charCount;
    }

    // 清空buffer
    public void clearCache() {
        // Drops every cached book and resets position and count; the folder and name of the last
        // book stay set.
        cacheMap.clear();
        position = 0;
        charCount = 0;
    }

    // 返回书籍文件
    public static File getBookFile(String bookFolder, String bookName) {
        String itemDir = AppConfig.SDCARD_PATH + bookFolder + File.separator + bookName + ".nb";
        return FileUtils.getFile(itemDir);
    }

    // 获取书籍大小
    public static long getBookLength(String bookFolder) {
        String dir = AppConfig.SDCARD_PATH + bookFolder;
        return FileUtils.getFolderSize(FileUtils.getFolder(dir));
    }

    // 判断书籍内容是否存在
    public static boolean hasContent(String bookFolder, String bookName) {
        String itemDir = AppConfig.SDCARD_PATH + bookFolder + File.separator + bookName + ".nb";
        File file = new File(itemDir);
        // File.length() is also 0 for a missing file, so a missing book and an empty book both
        // give false.
        return file.length() != 0;
    }
}
