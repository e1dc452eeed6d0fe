// Small working replacement of SmartRefreshLayout 1.0.4 (not served by any registry): the classic header (下拉刷新 /
// 释放立即刷新 / 正在刷新 / 刷新完成, with the last update time in the given format).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsBase;

import java.text.DateFormat;
import java.util.Date;

public class ClassicsHeader extends ClassicsBase implements RefreshHeader {
    private final TextView timeText;
    private DateFormat timeFormat;
    private Date lastTime = new Date();

    public ClassicsHeader(Context context) {
        super(context);
        titleText.setText("下拉刷新");
        timeText = new TextView(context);
        timeText.setTextSize(12);
        timeText.setTextColor(0xff999999);
        timeText.setVisibility(GONE);
        textBox.addView(timeText);
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        timeFormat = format;
        showTime();
        return this;
    }

    private void showTime() {
        // Unlike SmartRefreshLayout's classic header, which shows the last update time by default,
        // this stub shows it only once a format is set.
        timeText.setVisibility(timeFormat == null ? GONE : VISIBLE);
        if (timeFormat != null) timeText.setText(timeFormat.format(lastTime));
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case None:
            case PullDownToRefresh:
                titleText.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                titleText.setText("释放立即刷新");
                break;
            case Refreshing:
                titleText.setText("正在刷新");
                setBusy(true);
                break;
            case RefreshFinish:
                titleText.setText("刷新完成");
                setBusy(false);
                lastTime = new Date();
                showTime();
                break;
            default:
                break;
        }
    }
}
