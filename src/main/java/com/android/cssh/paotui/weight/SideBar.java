/*
 * A vertical letter index drawn on a canvas. Each letter gets a slot of equal height, capped at
 * twice the text size, and the slots are centred vertically. A touch maps its y position to a
 * slot; a newly touched slot is reported to the listener and shown in an optional TextView.
 * Lifting or cancelling the touch clears the highlight and hides that view. setIndexText replaces
 * the letters and clears the selection.
 */
package com.android.cssh.paotui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.cssh.paotui.R;

import java.util.ArrayList;

/**
 * 城市列表右侧的字母索引条
 */
public class SideBar extends View {
    /**
     * The list is used as given (not copied), so changing it outside this class requires
     * invalidate to redraw.
     */
    private ArrayList<String> letters = new ArrayList<>();
    /**
     * The value -1 means no letter is highlighted, and it is never a valid list index.
     */
    private int choose = -1;//当前选中的字母
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;//触摸时中间显示的字母
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp is converted to pixels for the screen density, and this size also sets the slot cap
        // and the measured width.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * 设置显示的字母
     */
    public void setIndexText(ArrayList<String> indexText) {
        letters = indexText == null ? new ArrayList<String>() : indexText;
        choose = -1;
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    //每个字母所占高度，字母少时不拉伸到整个高度，而是居中排列
    private float slotHeight() {
        // For example, at a height of 700px with 7 letters and a text size of 36px: 700/7 = 100,
        // the cap is 72, so each slot is 72px and the letters fill 504px.
        return Math.min((float) getHeight() / letters.size(), paint.getTextSize() * 2);
    }

    private float topOffset() {
        // Continuing the example: (700 - 504) / 2 = 98px of space above the first letter and below
        // the last.
        return (getHeight() - slotHeight() * letters.size()) / 2;
    }

    //宽度为 wrap_content 时约为两个字宽
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the two-character width unless the parent's spec is exact or caps the
        // width lower.
        int width = resolveSize((int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float slot = slotHeight();
        float top = topOffset();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            // The highlight colour is chosen per letter on each draw, so updating choose and
            // calling invalidate is enough to move it.
            paint.setColor(getResources().getColor(i == choose ? R.color.color_4192ee : R.color.color_666666));
            // The baseline is set so the glyph centres in its slot; ascent is negative, so
            // subtracting half of ascent plus descent moves the text down.
            float y = top + slot * i + slot / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when there are no letters lets the touch fall through to the views
        // beneath.
        if (letters.isEmpty()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Continuing the example: y = 250 gives (250 - 98) / 72 = 2.1, which becomes index 2. A
        // touch just above the first letter truncates toward zero and also gives 0.
        int index = (int) ((event.getY() - topOffset()) / slotHeight());
        // The clamp makes a finger above the first letter or below the last still select that end
        // letter.
        index = Math.max(0, Math.min(letters.size() - 1, index));
        // ACTION_DOWN always reports, even for the letter already chosen; moves report only when
        // the slot changes, so the listener is not called on every small movement.
        if (action == MotionEvent.ACTION_DOWN || index != choose) {
            choose = index;
            String letter = letters.get(index);
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
            }
            if (textDialog != null) {
                textDialog.setText(letter);
                textDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
