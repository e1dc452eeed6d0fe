/*
 * Callback for an item click, passing the view and its position.
 */
package com.android.cssh.paotui.interfaces;

import android.view.View;

public interface OnClickSearchListener {
    void onItemClick(View view,int position);
}
