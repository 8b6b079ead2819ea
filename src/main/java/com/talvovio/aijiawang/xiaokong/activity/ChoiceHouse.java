/*
 * Lets the user pick a house on a local HTML page in a WebView and returns the pick to the calling
 * screen. The page gets the "choiceHouse" JavaScript bridge and a WebViewClient holding the API
 * base URL, project id and user id. The outcome arrives as a StatusMessage event: code 10 carries
 * the house data, and code 11 closes the screen with result 2.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.bridge.HouseJsBridge;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

public class ChoiceHouse extends BaseActivity {
	private WebView webView;
	private TextView titleView;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		EventBus.getDefault().register(this);
		setupWebView();
		
	}
	public void onEventMainThread(StatusMessage message){
		switch (message.getCode()) {
		case 10:
			if(app.equals(MainActivity2.class)){
				
			}else{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The caller receives result code 1 with the message text under "houseinfo".
				bundle.putString("houseinfo", message.getMessage());
				setResult(1, intent.putExtras(bundle));
				this.onBackPressed();
			}
			break;
		case 11:
			// Result code 2 carries no data.
			setResult(2);
			this.onBackPressed();
			
		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void setupWebView() {
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText("选择房源");
		webView = (WebView) findViewById(R.id.report);
		String baseURL= getResources().getString(R.string.APIUrl);
		String projectid = app.getProject().getProjectid();
		String salesId = app.getUserInfo().getUserid();
		String choiceUrl = "file:///android_asset/RoomHtml/selectRoom.html";
		webView.loadUrl(choiceUrl);
		webView.setWebViewClient(new ChoiceHouseWebViewClient(this, baseURL,projectid,salesId));
		webView.getSettings().setJavaScriptEnabled(true);
		// Caching is off, so the page is loaded fresh on every visit.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		webView.addJavascriptInterface(new HouseJsBridge(app),"choiceHouse");
		 
	}
	public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
