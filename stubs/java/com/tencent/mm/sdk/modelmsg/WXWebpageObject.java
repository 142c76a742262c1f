// Stand-in for the WeChat SDK's web page object (no SDK is served).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    @Override
    public String toString() {
        return "webpage=" + webpageUrl;
    }
}
