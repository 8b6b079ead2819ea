/*
 * Wraps xUtils HTTP calls. Each method builds a RequestParams for the URL, fills it from the map,
 * starts the request through x.http() and returns its Cancelable so the caller can abort it.
 * Results arrive asynchronously through the given callback, not as return values.
 */
package com.talvovio.aijiawang.xiaokong.money;

import java.io.File;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtil {
    public static <T> Callback.Cancelable Get(String Url, Map<String, String> params, final Callback.CommonCallback<T> callback) {
        RequestParams requestParams=new RequestParams(Url);
        // A null map sends the bare URL; otherwise every entry becomes a query-string pair, so
        // {id=5} appends id=5.
        if (params!=null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        Callback.Cancelable cancelable= x.http().get(requestParams,callback);
        return cancelable;
    }
    public static <T> Callback.Cancelable Post(String Url, Map<String, Object> params, final Callback.CommonCallback<T> callback){
        RequestParams requestParams=new RequestParams(Url);
        if (params!=null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // The key Authorization is sent as a request header using the value's toString;
                // every other entry goes as an ordinary request parameter.
                if(entry.getKey().equals("Authorization")){
                    requestParams.addHeader("Authorization",entry.getValue().toString());
                }else{
                    requestParams.addParameter(entry.getKey(), entry.getValue());

                }
               
            }
        }
        Callback.Cancelable cancelable= x.http().post(requestParams,callback);
        return cancelable;

    }
    
    public static <T> Callback.Cancelable UpLoadFile(String Url, Map<String, Object> params, final Callback.CommonCallback<T> callback,File file){
        RequestParams requestParams=new RequestParams(Url);
        if (params!=null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if(entry.getKey().equals("Authorization")){
                    requestParams.addHeader("Authorization",entry.getValue().toString());
                }else{
                    requestParams.addParameter(entry.getKey(), entry.getValue());

                }
               
            }
        }
        // Multipart body, so the file travels as the picFile part with content type image/png
        // alongside the map's parameters.
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("picFile", file,"image/png");
        Callback.Cancelable cancelable= x.http().post(requestParams,callback);
        return cancelable;

    }
    public static <T> Callback.Cancelable DownLoadFile(String Url,String path, final Callback.CommonCallback<T> callback){
        RequestParams requestParams=new RequestParams(Url);
        // Auto-resume is off, so each download starts from the first byte, and the response is
        // saved at path.
        requestParams.setAutoResume(false);
        requestParams.setSaveFilePath(path);
        Callback.Cancelable cancelable= x.http().get(requestParams,callback);
        return cancelable;
    }
}
