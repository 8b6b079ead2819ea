/*
 * Shows the 销控 page in a WebView loaded from the bundled selectRoom.html asset. initViews turns
 * JavaScript on and caching off, and it sets a ReportWebViewClient2 that passes the API URL,
 * project id and user id to the page once it has loaded. It also exposes a HouseJsBridge to the
 * page as choiceHouse. StatusMessage events from the bus either reload the page (code 1) or open
 * TransChoiceBuilder for a house (codes 12 and 13).
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.TransChoiceBuilder;
import com.talvovio.aijiawang.xiaokong.bridge.HouseJsBridge;
import com.talvovio.aijiawang.xiaokong.fragment.BaseFragment;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

public class ReportFragment2 extends BaseFragment {
    private WebView reportWebView;
    private TextView titleView;

    View rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_report, container,
                false);
        EventBus.getDefault().register(this);
        initViews();
        return rootView;
    }

    /**
     * Called on the main thread by EventBus. Code 1 reruns initViews, which rereads the project
     * and user id from app and reloads the page. Codes 12 and 13 pass the event's message as
     * houseinfo and the code itself as choice, and all other codes are ignored.
     */
    public void onEventMainThread(StatusMessage statusMessage) {
        switch (statusMessage.getCode()) {
            case 1:
                initViews();
                break;
            case 12:
                Intent intent = new Intent(app,
                        TransChoiceBuilder.class);
                Bundle bundle = new Bundle();
                bundle.putString("houseinfo", statusMessage.getMessage());
                bundle.putInt("choice", 12);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 13:
                intent = new Intent(app,
                        TransChoiceBuilder.class);
                bundle = new Bundle();
                bundle.putString("houseinfo", statusMessage.getMessage());
                bundle.putInt("choice", 13);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs at creation and again on each code 1 event, and each run sets a new client and bridge
     * on the same WebView.
     */
    private void initViews() {

        titleView = (TextView) rootView.findViewById(R.id.titleText);

        titleView.setText("销控");
        reportWebView = (WebView) rootView.findViewById(R.id.report);
        String url = getResources().getString(R.string.APIUrl);
        String projectId = app.getProject().getProjectid();
        String userid = app.getUserInfo().getUserid();
        reportWebView.loadUrl("file:///android_asset/RoomHtml/selectRoom.html");
        reportWebView.getSettings().setJavaScriptEnabled(true);
        reportWebView.setWebViewClient(new ReportWebViewClient2(this, url, projectId, userid));
        reportWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        reportWebView.addJavascriptInterface(new HouseJsBridge(app), "choiceHouse");
    }
}
