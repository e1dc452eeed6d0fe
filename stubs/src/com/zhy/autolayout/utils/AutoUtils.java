// Small working replacement of AutoLayout (not served by any registry): scales one view's pixel sizes, written for
// the design width, to the screen width.
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AutoUtils {
    /** Views already scaled, so a recycled view is not scaled twice. */
    private static final Set<View> SCALED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * Scales the view's layout width/height (when > 0), margins, paddings and, for a TextView, its text size by
     * screen width / design width. Children are not touched.
     */
    public static void autoSize(View view) {
        if (view == null || !SCALED.add(view)) return;
        float s = AutoLayoutConifg.getInstance().getScale(view.getContext());
        if (s == 1f) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = scale(lp.width, s);
            if (lp.height > 0) lp.height = scale(lp.height, s);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                m.setMargins(scale(m.leftMargin, s), scale(m.topMargin, s), scale(m.rightMargin, s), scale(m.bottomMargin, s));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(scale(view.getPaddingLeft(), s), scale(view.getPaddingTop(), s),
                scale(view.getPaddingRight(), s), scale(view.getPaddingBottom(), s));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * s);
        }
    }

    private static int scale(int px, float s) {
        return Math.round(px * s);
    }
}
