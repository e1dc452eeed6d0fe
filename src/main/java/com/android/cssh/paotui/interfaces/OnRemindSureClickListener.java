/*
 * Click callback that passes the clicked view together with a content string.
 */
package com.android.cssh.paotui.interfaces;

import android.view.View;

public interface OnRemindSureClickListener {
    void onClick(View view,String content);
}
