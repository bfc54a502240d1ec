// Stand-in for the WeChat SDK's WXMediaMessage: a shared message with its title and thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    public WXWebpageObject mediaObject;

    public String title;

    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject object) {
        mediaObject = object;
    }
}
