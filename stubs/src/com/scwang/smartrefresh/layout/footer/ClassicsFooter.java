// Small working replacement of SmartRefreshLayout 1.0.4 (not served by any registry): the classic footer (上拉加载更多 /
// 释放立即加载 / 正在加载 / 加载完成).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsBase;

public class ClassicsFooter extends ClassicsBase implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        titleText.setText("上拉加载更多");
    }

    /** The spinner's size in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        ViewGroup.LayoutParams lp = progressView.getLayoutParams();
        lp.width = lp.height = dp(size);
        progressView.setLayoutParams(lp);
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        // Unlike SmartRefreshLayout's classic footer, which also shows a turning arrow while
        // pulling, this stub only changes the title and spinner.
        switch (state) {
            case None:
            case PullUpToLoad:
                titleText.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                titleText.setText("释放立即加载");
                break;
            case Loading:
                titleText.setText("正在加载");
                setBusy(true);
                break;
            case LoadFinish:
                titleText.setText("加载完成");
                setBusy(false);
                break;
            default:
                break;
        }
    }
}
