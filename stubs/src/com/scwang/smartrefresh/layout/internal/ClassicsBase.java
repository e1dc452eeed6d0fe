// Small working replacement of SmartRefreshLayout 1.0.4 (not served by any registry): what the classic header and
// footer share (a spinner shown while busy and a title text, centred in a row).
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out a centred row: a 20 dp spinner that stays hidden until setBusy(true) shows and starts
 * it, then a vertical box holding the 16 sp title. setPrimaryColors recolours the background, the
 * title and the spinner.
 */
public class ClassicsBase extends LinearLayout {
    protected final ImageView progressView;
    protected final ProgressDrawable progress = new ProgressDrawable();
    protected final LinearLayout textBox;
    protected final TextView titleText;

    public ClassicsBase(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = dp(12);
        setPadding(0, pad, 0, pad);
        progressView = new ImageView(context);
        progressView.setImageDrawable(progress);
        progressView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(dp(20), dp(20));
        lp.rightMargin = dp(10);
        addView(progressView, lp);
        textBox = new LinearLayout(context);
        textBox.setOrientation(VERTICAL);
        textBox.setGravity(Gravity.CENTER);
        addView(textBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleText = new TextView(context);
        titleText.setTextSize(16);
        titleText.setTextColor(0xff666666);
        textBox.addView(titleText);
    }

    public View getView() {
        return this;
    }

    /** [0] background, [1] text and spinner colour. */
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
            progress.setColor(colors[1]);
        }
    }

    protected void setBusy(boolean busy) {
        progressView.setVisibility(busy ? VISIBLE : GONE);
        if (busy) progress.start();
        else progress.stop();
    }

    protected int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
