/*
 * Centered two-button prompt whose button texts, title and body come from the caller. setData must
 * come first because it inflates the layout, and setContent, setTitle, setColor and setVisible all
 * write to views it creates. Both buttons call the one listener and then dismiss, so the listener
 * tells them apart by the clicked view's id.
 */
package com.android.cssh.paotui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.zhy.autolayout.utils.AutoUtils;

public class PromptDialog extends Dialog {

    private TextView tvPrompt, cancle, compay;
    private TextView tvPromptTitle;
    private View.OnClickListener onClickListener;
    private Context mContext;

    public PromptDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    /**
     * The listener is stored before init, although the button handlers read the field only at
     * click time.
     */
    public void setData(String negative, String positive, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        init(negative, positive);
    }

    /**
     * The body view is made visible only when text is set here; until then its visibility is
     * whatever the layout declares.
     */
    public void setContent(String content) {
        tvPrompt.setText(content);
        tvPrompt.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        tvPromptTitle.setText(title);
        tvPromptTitle.setVisibility(View.VISIBLE);
    }

    /**
     * The arguments are color resource ids, resolved through the context. The first applies to the
     * negative button and the second to the positive.
     */
    public void setColor(int resId1, int resId2) {
        cancle.setTextColor(mContext.getResources().getColor(resId1));
        compay.setTextColor(mContext.getResources().getColor(resId2));
    }

    /**
     * Takes View visibility constants such as View.GONE, which lets one of the two buttons be
     * hidden.
     */
    public void setVisible(int visible1, int visible2) {
        cancle.setVisibility(visible1);
        compay.setVisibility(visible2);
    }

    private void init(String negative, String positive) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.dialog_prompt, null);
        tvPrompt = (TextView) layout.findViewById(R.id.tv_prompt);
        tvPromptTitle = (TextView) layout.findViewById(R.id.tv_prompt_title);
        cancle = (TextView) layout.findViewById(R.id.tv_cancle);
        compay = (TextView) layout.findViewById(R.id.tv_compay);
        cancle.setText(negative);
        compay.setText(positive);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                onClickListener.onClick(v);
                dismiss();
            }
        });

        compay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                dismiss();
            }
        });
        setContentView(layout);
        // Touches outside the dialog don't cancel it, so a tap outside can't skip the choice.
        setCanceledOnTouchOutside(false);
        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setBackgroundDrawableResource(R.color.color_00000000);
        WindowManager.LayoutParams lp = win.getAttributes();
        WindowManager windowManager = ((WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE));
        // Four fifths of the display width. For example, 1080 * 4 / 5 = 864 px.
        lp.width = windowManager.getDefaultDisplay().getWidth() * 4 / 5;
        win.setAttributes(lp);
        // AutoUtils rescales the inflated view tree after the window attributes are applied.
        AutoUtils.autoSize(layout);
    }
}
