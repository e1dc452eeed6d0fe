/*
 * Maps a network exception to a Chinese user message; errorToast shows it as a toast and
 * errorString returns it. No connection or unknown host, a socket timeout and Glide's
 * HttpException each get a fixed text. errorString also returns an IllegalStateException's own
 * message, which errorToast ignores.
 */
package com.android.cssh.paotui.util;

import android.content.Context;

import com.bumptech.glide.load.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class HttpErrorUtils {
	public static void errorToast(Exception e, Context context) {
		if (e != null) {
			e.printStackTrace();
		} else {
			return;
		}
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			ToastUtils.showToast(context, "网络连接失败，请连接网络");
		} else if (e instanceof SocketTimeoutException) {
			ToastUtils.showToast(context, "当前网络慢");
		} else if (e instanceof HttpException) {
			ToastUtils.showToast(context, "服务器连接异常");
		} else if (e instanceof IllegalStateException) {
		}

	}

	/**
	 * A null exception or any other exception type gives an empty string; an IllegalStateException
	 * without a message gives null.
	 */
	public static String errorString(Exception e) {
		String error = "";
		if (e != null) {
			e.printStackTrace();
		} else {
			return "";
		}
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			error = "网络连接失败，请连接网络";
		} else if (e instanceof SocketTimeoutException) {
			error = "当前网络慢";
		} else if (e instanceof HttpException) {
			error = "服务器连接异常";
		} else if (e instanceof IllegalStateException) {
			error = e.getMessage();
		}
		return error;
	}
}
