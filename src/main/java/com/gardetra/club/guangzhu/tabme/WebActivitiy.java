/*
 * Shows a web page in a ProgressWebView. The page is the "adsUrl" extra when given and otherwise a
 * fixed agreement page. The title comes from a non-empty "adsTitle" extra. Without a title, the
 * default agreement title is set again only when no URL was passed; with a URL and no title, the
 * title stays as given to TitleManager in initView.
 */
package com.gardetra.club.guangzhu.tabme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.TitleManager;

public class WebActivitiy extends Activity implements View.OnClickListener {
	private TitleManager titleManager;
	private ProgressWebView mWebView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webactivity);
		// initView must run first, because initData uses titleManager and mWebView.
		initView();
		initData();
	}

	private void initView() {
		titleManager = new TitleManager(this, "软件许可及服务协议", this);
		mWebView = (ProgressWebView) findViewById(R.id.mWebView);
	}

	private void initData() {
		String adsUrl = null;
		String adsTitle = null;
		String url = "http://app.club.example/protocol/index.html";
		Intent intent = getIntent();
		adsTitle = intent.getStringExtra("adsTitle");
		adsUrl = intent.getStringExtra("adsUrl");
		if (adsTitle != null && !adsTitle.equals("")) {
			titleManager.setTitleText(adsTitle);
		} else if (adsUrl == null) {
			titleManager.setTitleText("软件许可及服务协议");
		}
		if (adsUrl != null) {
			url = adsUrl;
		}
		mWebView.loadUrl(url);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the title's left text is handled; it closes the screen.
		case R.id.title_left_text:
			finish();
			break;

		default:
			break;
		}
	}

}
