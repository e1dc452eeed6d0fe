// Small working replacement of SmartRefreshLayout 1.0.4 (not served by any registry): the header shown above the content while pulling down and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);

    /** Told of every state change of the layout; a header acts on the refresh ones. */
    void onStateChanged(RefreshState state);
}
