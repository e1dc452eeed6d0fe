/*
 * Dialog that collects a code through a VerificationCodeView and posts it, together with a status
 * and an id, to the order-status endpoint. Nothing is inflated until setData runs, so it must be
 * called before show. The confirm button is disabled until the code view reports a complete code.
 * It is disabled again while a request is pending or after a delete key press. On success the
 * dialog toasts and dismisses. On error it shows a red message and stays open so the user can
 * retry.
 */
package com.android.cssh.paotui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.util.OkGoUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.jyn.vcview.VerificationCodeView;
import com.lzy.okhttputils.model.HttpParams;

public class MyEditTextDialog extends Dialog {
    private Context context;
    private VerificationCodeView verificationCodeView;
    /**
     * Holds the last complete code reported by the code view, and stays null until the first
     * completion.
     */
    private String code;
    private TextView tvConfirm, tv_tishi;

    public MyEditTextDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Each call inflates a new layout and replaces the content view, binding this status and id
     * into the confirm handler.
     */
    public void setData(int status, String id) {
        init(status, id);
    }

    private void init(final int type, final String id) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_my_edittext, null);
        verificationCodeView = (VerificationCodeView) layout.findViewById(R.id.verificationcodeview);
        tvConfirm = (TextView) layout.findViewById(R.id.tv_confirm);
        tv_tishi = (TextView) layout.findViewById(R.id.tv_tishi);

        TextView tv_cancle = (TextView) layout.findViewById(R.id.tv_cancel);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm is disabled before posting, so a second tap can't send a duplicate
                // request while the first is pending. Both callbacks enable it again.
                tvConfirm.setClickable(false);
                modifyState(type, id, code);
            }
        });
        // Confirm starts disabled and only onComplete enables it, so it can't fire before a full
        // code exists.
        tvConfirm.setClickable(false);
        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                tvConfirm.setTextColor(context.getResources().getColor(R.color.color_333333));
                tvConfirm.setClickable(true);
                code = content;
            }
        });

        setContentView(layout);
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = win.getAttributes();
        WindowManager windowManager = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE));
        // Six sevenths of the display width, using integer arithmetic. For example, a 1080 px
        // display gives 1080 * 6 / 7 = 925.
        lp.width = windowManager.getDefaultDisplay().getWidth() * 6 / 7;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    private void modifyState(int status, String id, String code) {
        HttpParams params = new HttpParams();
        params.put("status", status);
        params.put("id", id);
        params.put("code", code);
        OkGoUtils<Object> okGoUtils = new OkGoUtils<>();
        // The response is typed as Object and is never read here; only the outcome matters.
        okGoUtils.post(NetworkManager.ORDER_EDITSTATUS, null, params, context, false, false, false, new OkGoUtils.OkGoListener<Object>() {
            @Override
            public void onSuccess(Object data, String msg, int code) {
                tvConfirm.setClickable(true);
                ToastUtils.showToast(context, "配送成功");
                dismiss();
            }

            @Override
            public void onError(String msg, int code) {
                // Every error shows the same fixed wrong-code text, whatever msg the server
                // returned.
                tv_tishi.setText("收货码错误");
                tvConfirm.setClickable(true);
                tv_tishi.setTextColor(context.getResources().getColor(R.color.color_ff3333));
            }

            @Override
            public void onCacheSuccess(Object data, String msg, int code) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a delete the code may no longer be complete, so confirm is greyed out and disabled
        // until onComplete fires again. This relies on setData having assigned tvConfirm.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            tvConfirm.setTextColor(context.getResources().getColor(R.color.color_999999));
            tvConfirm.setClickable(false);
        }
        return super.onKeyDown(keyCode, event);
    }


}
