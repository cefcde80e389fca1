/*
 * setTags builds one TextView per name, each with a rounded frame in its TagItem colours and a
 * click handler that passes its text to the listener. onMeasure and onLayout walk the children
 * with the same wrapping rule. A child starts a new row when it would pass the right padding edge,
 * unless it is first on its row; both tags and rows are 10 dp apart. onLayout places children at
 * the sizes onMeasure gave them, so measuring must come first.
 */
package hx.novel.mfxs.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Words laid out left to right in rows that wrap, each a rounded frame in its TagItem's colours; a
 * tap hands the word to the OnTagClickListener.
 */
public class TagGroup extends ViewGroup {
    private final int spacing;
    private OnTagClickListener listener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(10);
    }

    /** items[i] colours names[i]. */
    public void setTags(List<TagItem> items, String[] names) {
        // Earlier tags are dropped, so each call replaces the whole set.
        removeAllViews();
        // Runs over names, so items needs at least as many entries; a shorter list makes items.get
        // throw.
        for (int i = 0; i < names.length; i++) {
            final TagItem item = items.get(i);
            final TextView tag = new TextView(getContext());
            tag.setText(names[i]);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setTextColor(item.textColor);
            tag.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(item.backgroundColor);
            frame.setStroke(dp(1), item.borderColor);
            frame.setCornerRadius(dp(14));
            tag.setBackground(frame);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(tag.getText().toString());
                    }
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int right = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag may be at most the inner width, so a word longer than a row is capped and
            // its text wraps inside the tag.
            child.measure(MeasureSpec.makeMeasureSpec(right - getPaddingLeft(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A tag first on its row is placed even if too wide, so no row is ever left empty.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // x includes the spacing after the tag, which widest takes off again. With 0 padding,
            // tags of 100 and 80 px and 30 px spacing, x goes 130 then 240, and widest goes 100
            // then 210.
            x += child.getMeasuredWidth() + spacing;
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row's top plus its height; with no children this is just the top and bottom
        // padding.
        int height = y + rowHeight + getPaddingBottom();
        // resolveSize uses the wanted size only as far as an exact or at-most parent limit allows.
        setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // r - l is the group's own width, so this is the same right edge onMeasure used.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same wrap test as onMeasure, so the rows laid out match the rows measured.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
