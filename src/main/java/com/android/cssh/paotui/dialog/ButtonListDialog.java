/*
 * Bottom sheet with one action button and a cancel button. An action tap is passed to the listener
 * given to the constructor, and cancel only dismisses. All layout and window setup happens inside
 * the constructor, so the dialog can be shown as soon as it is built.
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

public class ButtonListDialog extends Dialog {

    private Context context;
    private View.OnClickListener onClickListener;
    private TextView btnBaiduMap,btnCancel;

    public ButtonListDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        init();
        // This is assigned after init() has run. That works because the action button's handler
        // reads this field when it is clicked, not when it is registered.
        this.onClickListener=onClickListener;
    }
    private void init(){
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_button_list, null);
        btnBaiduMap = (TextView) layout.findViewById(R.id.btn_baidu_map);
        btnCancel= (TextView) layout.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnBaiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open after the click is forwarded, so the caller's listener
                // decides whether to dismiss it.
                onClickListener.onClick(view);
            }
        });
        setContentView(layout);
        setCanceledOnTouchOutside(true);

        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = win.getAttributes();
        WindowManager windowManager=((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE));
        // The window takes the default display's full width, so the sheet spans edge to edge along
        // the bottom.
        lp.width = windowManager.getDefaultDisplay().getWidth();

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }
}
