/*
 * A centred loading dialog showing a spinning ProgressDrawable beside a line of text, which
 * outside touches do not close. setData inflates a fresh layout on every call and starts the
 * drawable. Dismissing stops the drawable and drops it, so the next setData creates a new one.
 */
package com.android.cssh.paotui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.zhy.autolayout.utils.AutoUtils;

public class BufferDialog extends Dialog implements DialogInterface.OnDismissListener {
	private Context mContext;
	private ImageView imageView;
	//等待动画
	private ProgressDrawable progressDrawable;

	public BufferDialog(Context context) {
		super(context, R.style.dialog);
		this.mContext = context;
		// The dialog listens to its own dismissal so the animation is stopped whenever it closes.
		setOnDismissListener(this);
	}

	/**
	 * The content view is only set here, so this has to run before show for anything to appear.
	 */
	public void setData(String text) {
		init(text);
	}

	private void init(String text) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_buffer, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_tishi);
		imageView = (ImageView) view.findViewById(R.id.iv_progress);
		tv.setText(text);
		//等待动画
		if (progressDrawable == null) {
			progressDrawable = new ProgressDrawable();
			progressDrawable.setColor(0xff666666);
		}
		imageView.setImageDrawable(progressDrawable);
		progressDrawable.start();
		setContentView(view);

		//外部点击不消失
		setCanceledOnTouchOutside(false);

		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(R.color.color_00000000);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is half the display width, for example 540 px on a 1080 px wide screen.
		lp.width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 1 / 2;
		window.setAttributes(lp);
		AutoUtils.autoSize(view);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (progressDrawable != null) {
			progressDrawable.stop();
			progressDrawable = null;
		}
	}
}
