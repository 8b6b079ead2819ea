/*
 * Exposes methods that page JavaScript can call once this object is added to a WebView. Each call
 * posts a StatusMessage on the default EventBus with a house id or fixed text, plus a code from 10
 * to 13 that lets subscribers tell the actions apart.
 */
package com.talvovio.aijiawang.xiaokong.bridge;

import android.webkit.JavascriptInterface;

import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

public class HouseJsBridge {

    MyApplication application;

    public HouseJsBridge(MyApplication application) {
        this.application = application;
    }
    @JavascriptInterface
    public void saveHouse(String houseid){
        EventBus.getDefault().post(new StatusMessage(houseid,10));
    }
    @JavascriptInterface
    public void closeHouse(){
        // No house id is passed here, so code 11 alone identifies this event.
        EventBus.getDefault().post(new StatusMessage("cacel",11));
    }
    @JavascriptInterface
    public void addBooked(String houseid){
        EventBus.getDefault().post(new StatusMessage(houseid,12));
    }
    @JavascriptInterface
    public void addSigned(String houseid){
        EventBus.getDefault().post(new StatusMessage(houseid,13));
    }
}
