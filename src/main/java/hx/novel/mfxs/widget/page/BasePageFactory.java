/*
 * Holds the chapter list and the open chapter's position, status, text and pages. openChapter
 * reads the cached, decrypted text, or marks the chapter locked or loading and asks the listener
 * for it. relayout then has layout split the title and paragraphs into pages by size, spacing and
 * text size, keeping the reader on the page that holds the same text offset. next and prev move
 * across pages and chapters, and draw paints the background, tips and current page. prepareDisplay
 * must give a size first, since relayout does nothing while width is 0.
 */
package hx.novel.mfxs.widget.page;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.ChapterInfoBean;
import hx.novel.mfxs.model.local.ReadSettings;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.BookManager;
import hx.novel.mfxs.util.IoUtils;
import hx.novel.mfxs.util.ScreenUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays a chapter's text, read from the chapter cache, out in pages by the reader settings (text
 * size, line spacing, background, night mode) and draws the current page. A chapter that is VIP
 * (not bought) is never laid out: it stays locked until its flag is cleared.
 */
public class BasePageFactory {
    /**
     * Only STATUS_FINISH has laid-out pages: draw, skipToPage and getPageStart check it before
     * reading pages, and next and prev jump chapters in the other states.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_LOCKED = 4;

    /** The backgrounds in the order of the settings dialog: two pictures, then four colours. */
    public static final int[] BACKGROUNDS = {R.drawable.nb_read_bg_5, R.drawable.nb_read_bg_0,
            R.color.nb_read_bg_1, R.color.nb_read_bg_2, R.color.nb_read_bg_3, R.color.nb_read_bg_4};
    /** Line spacing of the small, middle and large modes, in tenths of the text size. */
    private static final int[] SPACING = {3, 6, 10};

    public interface OnPageChangeListener {
        /** A chapter was opened: laid out, still loading or locked. */
        void onChapterChange(int pos);

        /** The chapter's text is not in the cache or the chapter is locked. */
        void requestChapter(int pos);

        void onPageCountChange(int count);

        void onPageChange(int pos);
    }

    /** One page: its lines, the first titleLines of them the chapter title. */
    static class Page {
        /**
         * Character offset in the chapter text where the page's body begins; it is 0 on the first
         * page, which also holds the title. relayout compares it to find the same place in a new
         * layout.
         */
        int start;
        int titleLines;
        List<String> lines = new ArrayList<>();
    }

    private final PageView pageView;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin = ScreenUtil.dpToPx(16);
    /**
     * Height of the band above the text for the chapter title and below it for the page count;
     * layout takes it off twice.
     */
    private final int tipHeight = ScreenUtil.dpToPx(28);
    private OnPageChangeListener listener;
    private List<PageChapter> chapters = new ArrayList<>();
    private List<Page> pages = new ArrayList<>();
    private int chapterPos;
    /**
     * May be negative between openChapter and relayout, which reads it as the chapter's last page.
     */
    private int pagePos;
    private int status = STATUS_LOADING;
    /**
     * Set only by openChapter, and null unless the status is STATUS_FINISH.
     */
    private String text;
    private int width;
    private int height;
    private int textSize;
    private boolean night;
    private Drawable background;

    BasePageFactory(PageView pageView) {
        this.pageView = pageView;
        textSize = ReadSettings.getInstance().getTextSize();
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        tipPaint.setTextSize(ScreenUtil.spToPx(12));
        setBackground(ReadSettings.getInstance().getReadBgTheme());
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setChapters(List<PageChapter> chapters) {
        this.chapters = chapters;
    }

    public List<PageChapter> getChapters() {
        return chapters;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public int getPagePos() {
        return pagePos;
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getStatus() {
        return status;
    }

    /** The first line of the page's text, without the title. */
    public String getPageStart() {
        if (status != STATUS_FINISH) {
            return "";
        }
        Page page = pages.get(pagePos);
        // On a first page with two title lines followed by body lines, this is the third line; a
        // page holding only title lines gives an empty string.
        return page.lines.size() > page.titleLines ? page.lines.get(page.titleLines).trim() : "";
    }

    void prepareDisplay(int width, int height) {
        this.width = width;
        this.height = height;
        relayout();
    }

    /** Opens the chapter at the page; a negative page is the chapter's last. */
    public void openChapter(int pos, int page) {
        // An out-of-range position changes nothing and calls no listener.
        if (pos < 0 || pos >= chapters.size()) {
            return;
        }
        chapterPos = pos;
        pagePos = page;
        // With the pages emptied, relayout finds no earlier start offset, so it keeps the page
        // given here instead of searching for old text.
        pages = new ArrayList<>();
        PageChapter chapter = chapters.get(pos);
        text = chapter.getVip() == 1 ? null : loadText(chapter);
        // A VIP chapter is locked even when cached; otherwise a missing or unreadable cache leaves
        // it loading, and only text that was read makes it finished.
        status = chapter.getVip() == 1 ? STATUS_LOCKED : text == null ? STATUS_LOADING : STATUS_FINISH;
        if (listener != null) {
            listener.onChapterChange(pos);
        }
        if (status == STATUS_FINISH) {
            relayout();
        } else if (listener != null) {
            listener.requestChapter(pos);
        }
        pageView.invalidate();
    }

    public void setError() {
        status = STATUS_ERROR;
        pageView.invalidate();
    }

    public void skipToPage(int page) {
        if (status == STATUS_FINISH && page >= 0 && page < pages.size()) {
            pagePos = page;
            if (listener != null) {
                listener.onPageChange(pagePos);
            }
            pageView.invalidate();
        }
    }

    /** Turns to the next page, at a chapter's end to the next chapter; false at the book's end. */
    boolean next() {
        // In the loading, locked or error state this skips the rest of the chapter and opens the
        // next one at its first page.
        if (status == STATUS_FINISH && pagePos < pages.size() - 1) {
            skipToPage(pagePos + 1);
            return true;
        }
        if (chapterPos + 1 < chapters.size()) {
            openChapter(chapterPos + 1, 0);
            return true;
        }
        return false;
    }

    boolean prev() {
        if (status == STATUS_FINISH && pagePos > 0) {
            skipToPage(pagePos - 1);
            return true;
        }
        if (chapterPos > 0) {
            // -1 makes relayout land on the previous chapter's last page.
            openChapter(chapterPos - 1, -1);
            return true;
        }
        return false;
    }

    /** Saves the size and lays the open chapter out again at the same text. */
    public void setTextSize(int size, boolean relayout) {
        textSize = size;
        ReadSettings.getInstance().setTextSize(size);
        if (relayout) {
            relayout();
        }
    }

    public void changeBackground(int index) {
        ReadSettings.getInstance().setReadBackground(index);
        setBackground(index);
        pageView.invalidate();
    }

    public void setNightMode(boolean night) {
        this.night = night;
        setBackground(ReadSettings.getInstance().getReadBgTheme());
        pageView.invalidate();
    }

    private void setBackground(int index) {
        background = night ? null
                : ContextCompat.getDrawable(pageView.getContext(), BACKGROUNDS[Math.min(index, BACKGROUNDS.length - 1)]);
        int color = ContextCompat.getColor(pageView.getContext(), night ? R.color.nb_read_font_night : R.color.nb_read_font_day);
        textPaint.setColor(color);
        titlePaint.setColor(color);
        tipPaint.setColor(ContextCompat.getColor(pageView.getContext(), night ? R.color.nb_read_tip_night : R.color.nb_read_tip_day));
    }

    /** Lays the open chapter out again, at the page that holds the text shown before. */
    private void relayout() {
        // Without text, or before prepareDisplay has set a width, there is nothing to lay out, and
        // the pages left by openChapter stay empty.
        if (status != STATUS_FINISH || width == 0) {
            return;
        }
        int start = pages.isEmpty() ? -1 : pages.get(pagePos).start;
        pages = layout(chapters.get(chapterPos).getTitle(), text);
        if (start >= 0) {
            pagePos = 0;
            // Picks the last page that starts at or before the old start. With an old start of 500
            // and new starts of 0, 320 and 640, pagePos becomes 1.
            for (int i = 0; i < pages.size(); i++) {
                if (pages.get(i).start <= start) {
                    pagePos = i;
                }
            }
        }
        // Turns -1 into the last page and clamps requests past the end: with 7 pages, -1 and 10
        // both give 6.
        pagePos = pagePos < 0 ? pages.size() - 1 : Math.min(pagePos, pages.size() - 1);
        if (listener != null) {
            listener.onPageCountChange(pages.size());
            listener.onPageChange(pagePos);
        }
        pageView.invalidate();
    }

    /** The chapter's text from the cache file the presenter wrote, or null when not cached. */
    private String loadText(PageChapter chapter) {
        if (!BookManager.hasContent(chapter.getBookId(), chapter.getTitle())) {
            return null;
        }
        File file = BookManager.getBookFile(chapter.getBookId(), chapter.getTitle());
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return AesUtils.decrypt(((ChapterInfoBean) in.readObject()).getDetails());
        } catch (Exception e) {
            e.printStackTrace();
            // A failed read counts as not cached, so the chapter stays loading.
            return null;
        } finally {
            if (in != null) {
                IoUtils.close(in);
            }
        }
    }

    private List<Page> layout(String title, String text) {
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(textSize * 1.2f);
        // Measured in tenths of the text size: size 40 in the middle mode gives 40 * 6 / 10 = 24
        // pixels, and any mode above 2 uses the large spacing.
        int lineSpace = textSize * SPACING[Math.min(ReadSettings.getInstance().getTextSpacingMode(), 2)] / 10;
        int lineWidth = width - 2 * margin;
        int pageHeight = height - 2 * tipHeight;
        List<Page> result = new ArrayList<>();
        Page page = new Page();
        int used = 0;
        List<String> titleLines = breakLines(title, titlePaint, lineWidth);
        page.lines.addAll(titleLines);
        page.titleLines = titleLines.size();
        // Each title line costs its size plus the line spacing, and one more text size of space
        // follows the title, matching the gap draw leaves after it.
        used += titleLines.size() * (int) (titlePaint.getTextSize() + lineSpace) + textSize;
        int offset = 0;
        for (String paragraph : text.split("\n")) {
            String para = paragraph.trim().replace("\u3000", "");
            int lineStart = offset;
            // Counts the raw paragraph plus its newline, even when the paragraph is empty, so page
            // starts stay offsets into the original text.
            offset += paragraph.length() + 1;
            if (para.isEmpty()) {
                continue;
            }
            // Full-width spaces are removed first and two are added back, so every paragraph gets
            // the same indent.
            for (String line : breakLines("\u3000\u3000" + para, textPaint, lineWidth)) {
                // A line opens a new page when its text size would pass the page height; the
                // non-empty check keeps at least one line on every page.
                if (used + textSize > pageHeight && !page.lines.isEmpty()) {
                    result.add(page);
                    page = new Page();
                    page.start = lineStart;
                    used = 0;
                }
                page.lines.add(line);
                lineStart += line.length();
                used += textSize + lineSpace;
            }
        }
        // The last page is always added, so a laid-out chapter has at least one page even with no
        // body text.
        result.add(page);
        return result;
    }

    private static List<String> breakLines(String text, Paint paint, int width) {
        List<String> lines = new ArrayList<>();
        while (!text.isEmpty()) {
            // Takes at least one character per line, so the loop ends even when the width fits
            // none.
            int count = Math.max(1, paint.breakText(text, true, width, null));
            lines.add(text.substring(0, count));
            text = text.substring(count);
        }
        return lines;
    }

    void draw(Canvas canvas) {
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        } else {
            canvas.drawColor(night ? ContextCompat.getColor(pageView.getContext(), R.color.nb_read_bg_night) : Color.WHITE);
        }
        PageChapter chapter = chapters.isEmpty() ? null : chapters.get(chapterPos);
        // Baseline of the top tip, 6 dp above the bottom of the top band.
        float tipY = tipHeight - tipPaint.descent() - ScreenUtil.dpToPx(6);
        if (chapter != null) {
            canvas.drawText(chapter.getTitle(), margin, tipY, tipPaint);
        }
        if (status == STATUS_LOADING) {
            canvas.drawText("正在加载…", (width - tipPaint.measureText("正在加载…")) / 2, height / 2f, tipPaint);
        }
        if (status != STATUS_FINISH) {
            return;
        }
        Page page = pages.get(pagePos);
        int lineSpace = textSize * SPACING[Math.min(ReadSettings.getInstance().getTextSpacingMode(), 2)] / 10;
        float y = tipHeight;
        for (int i = 0; i < page.lines.size(); i++) {
            Paint paint = i < page.titleLines ? titlePaint : textPaint;
            y += paint.getTextSize();
            canvas.drawText(page.lines.get(i), margin, y, paint);
            // After the last title line, one extra text size of space is left, the same gap layout
            // counts.
            y += lineSpace + (i == page.titleLines - 1 ? textSize : 0);
        }
        // Shown as page number over page count, such as "3/12", at the bottom right.
        String count = (pagePos + 1) + "/" + pages.size();
        canvas.drawText(count, width - margin - tipPaint.measureText(count), height - ScreenUtil.dpToPx(10), tipPaint);
    }
}
