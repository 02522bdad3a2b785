/*
 * Hosts a web page in an X5WebView, loads the URL passed in the launching intent, and exposes a
 * MyJaveScriptInterface object to the page under the name "android". Each time the page reports
 * full load progress, the progress bar is hidden and a comma-separated string is pushed into the
 * page by calling its sendUserInfo function. That string holds the stored token, a fixed "1", the
 * app version name and the intent's title. goToHere builds and starts the launching intent, and
 * onClick closes the activity.
 */
package com.cyrivan.commonlib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.AppUtils;
import com.cyrivan.commonlib.jsInterface.MyJaveScriptInterface;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.sp.UserSp;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

public class X5WebActivity extends NetActivity implements View.OnClickListener{
	private X5WebView mWebView;
	private String title;
	private ProgressBar progressBar;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_x5webview);
		initView();
	}

	private void initView() {
		mWebView = (X5WebView) findViewById(R.id.web_view);
		mWebView.addJavascriptInterface(new MyJaveScriptInterface(this), "android");
		progressBar = (ProgressBar) findViewById(R.id.tvProgressBar);
		String url = getIntent().getStringExtra("url");
		mWebView.loadUrl(url);
		// Only setUserInfo reads the title, after the page has loaded. When no title extra was
		// put, this is null, and the concatenation writes the text "null".
		title = getIntent().getStringExtra("title");
		mWebView.setOnWebViewListener(new X5WebView.OnWebViewListener() {
			@Override
			public void onProgressChanged(WebView webView, int newProgress) {
				// Runs setUserInfo on every callback that reports 100, not just the first one.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					setUserInfo();
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
			}
		});
	}

	private void setUserInfo() {
		// For example, token "abc", version "2.0" and title "Home" give "abc,1,2.0,Home".
		String userInfo = UserSp.getToken() + ",1," + AppUtils.getAppVersionName() + "," + title;
		// escape so the value stays inside the single-quoted JS string literal
		userInfo = userInfo.replace("\\", "\\\\").replace("'", "\\'");

		// The callback receives the JavaScript result as a string and only logs it.
		mWebView.evaluateJavascript("javascript:sendUserInfo('"+userInfo+"')",
				new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						Log.i("TAG",value);
						//此处为 js 返回的结果
					}
				});
	}

	/**
	 * The title extra is put only when it is non-null, so the activity then reads a null title.
	 */
	public static void goToHere(Context context, String url,String title) {
		Intent webView = new Intent(context, X5WebActivity.class);
		webView.putExtra("url", url);
		if (title != null) {
			webView.putExtra("title", title);
		}
		context.startActivity(webView);
	}

	@Override
	public void onClick(View view) {
		finish();
	}

	class UserInfo{
		private String token;
		private String platform;
		private String version;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getPlatform() {
			return platform;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}
	}
}
