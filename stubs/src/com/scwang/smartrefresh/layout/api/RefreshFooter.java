// Small working replacement of SmartRefreshLayout 1.0.4 (not served by any registry): the footer shown below the content while pulling up and loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);

    /** Told of every state change of the layout; a footer acts on the load-more ones. */
    void onStateChanged(RefreshState state);
}
