package com.talvovio.aijiawang.xiaokong.money;

import java.io.File;
import java.util.Map;

import org.b.g_2;

public class HttpUtil {
    public static <T> org.b.b.c Get(String Url, Map<String, String> params, final org.b.b.e<T> callback) {
        org.b.f.k requestParams=new org.b.f.k(Url);
        if (params!=null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        org.b.b.c cancelable= g_2.http().get(requestParams,callback);
        return cancelable;
    }
    public static <T> org.b.b.c Post(String Url, Map<String, Object> params, final org.b.b.e<T> callback){
        org.b.f.k requestParams=new org.b.f.k(Url);
        if (params!=null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if(entry.getKey().equals("Authorization")){
                    requestParams.addHeader("Authorization",entry.getValue().toString());
                }else{
                    requestParams.addParameter(entry.getKey(), entry.getValue());

                }
               
            }
        }
        org.b.b.c cancelable= g_2.http().post(requestParams,callback);
        return cancelable;

    }
    
    public static <T> org.b.b.c UpLoadFile(String Url, Map<String, Object> params, final org.b.b.e<T> callback,File file){
        org.b.f.k requestParams=new org.b.f.k(Url);
        if (params!=null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if(entry.getKey().equals("Authorization")){
                    requestParams.addHeader("Authorization",entry.getValue().toString());
                }else{
                    requestParams.addParameter(entry.getKey(), entry.getValue());

                }
               
            }
        }
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("picFile", file,"image/png");
        org.b.b.c cancelable= g_2.http().post(requestParams,callback);
        return cancelable;

    }
    public static <T> org.b.b.c DownLoadFile(String Url,String path, final org.b.b.e<T> callback){
        org.b.f.k requestParams=new org.b.f.k(Url);
        requestParams.setAutoResume(false);
        requestParams.setSaveFilePath(path);
        org.b.b.c cancelable= g_2.http().get(requestParams,callback);
        return cancelable;
    }
}
