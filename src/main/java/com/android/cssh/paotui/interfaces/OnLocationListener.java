/*
 * Callback handed a BDLocation result from the Baidu location library.
 */
package com.android.cssh.paotui.interfaces;

import com.baidu.location.BDLocation;

public interface OnLocationListener {
    void onReceive(BDLocation bdLocation);
}
