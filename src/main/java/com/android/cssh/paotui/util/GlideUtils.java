/*
 * Loads an image url into an ImageView with Glide, showing the color_999999 colour while loading
 * and when the load fails.
 */
package com.android.cssh.paotui.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.cssh.paotui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
	public static void getModelPic(Context context, String url, ImageView imageView) {
		RequestOptions requestOptions = new RequestOptions();
		requestOptions.placeholder(R.color.color_999999);
		requestOptions.error(R.color.color_999999);

		Glide.with(context).load(url).apply(requestOptions).into(imageView);
	}
}
