/*
 * Contract for starting a login that sends device details and credentials to obtain an access
 * token.
 */
package com.talvovio.aijiawang.xiaokong.request;

public interface LoginService {
    //此接口用来获取AccessToken
    void loginAccessToken(String devicename, String userPhoneName, String phoneVersion, String phoneModel, String applicationVersion, String requestUrl, String userName, String password,String baseUrl);


}
