// Stand-in for the WeChat SDK's IWXAPI (old package com.tencent.mm.sdk.openapi): the members
// that the app calls. WXAPIFactory makes the implementation.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(SendMessageToWX.Req req);
}
