/*
 * Update prompt showing a version title and release notes, with an update button and a close icon.
 * The constructor builds everything through init. One shared click listener dispatches by view id:
 * update reports the tap to the OnRemindSureClickListener and then dismisses, and close only
 * dismisses.
 */
package com.android.cssh.paotui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.interfaces.OnRemindSureClickListener;

public class UpdateVersionDialog extends Dialog {

    private Context context;
    private OnRemindSureClickListener remindSureClickListener;

    public UpdateVersionDialog(Context context, OnRemindSureClickListener remindSureClickListener, String version,String content) {
        super(context, R.style.dialog);
        this.context = context;
        this.remindSureClickListener = remindSureClickListener;
        init(version,content);
    }

    /**
     * This method is public, so calling it again inflates a new layout and replaces the content
     * with the new texts.
     */
    public void init(String version,String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.updata_version_dialog, null);
        TextView tvVersion= (TextView) layout.findViewById(R.id.tv_title);
        TextView btnUpdate=(TextView)layout.findViewById(R.id.btn_to_update);
        ImageView btnClose=(ImageView)layout.findViewById(R.id.btn_close);
        TextView tvContent=(TextView)layout.findViewById(R.id.tv_content);
        btnUpdate.setOnClickListener(onClickListener);
        btnClose.setOnClickListener(onClickListener);
        tvVersion.setText(version);
        tvContent.setText(content);
        setContentView(layout);
        Window win = this.getWindow();
        win.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = win.getAttributes();
        WindowManager windowManager=((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE));
        // Five sevenths of the display width. For example, 1080 * 5 / 7 = 771 px.
        lp.width = windowManager.getDefaultDisplay().getWidth() * 5 / 7;
        win.setAttributes(lp);
    }

    /**
     * This field is initialized before the constructor body runs, so it already exists when init
     * attaches it to both buttons.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.btn_to_update:
                    // The second argument is always the empty string here.
                    remindSureClickListener.onClick(view,"");
                    dismiss();
                    break;
                case R.id.btn_close:
                    dismiss();
                    break;
            }
        }
    };
}
