// Small working replacement of SmartRefreshLayout 1.0.4 (not served by any registry): builds the footer of every refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
