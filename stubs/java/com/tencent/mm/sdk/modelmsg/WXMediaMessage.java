// Stand-in for the WeChat SDK's shared message (no SDK is served).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /**
     * Empty in this stub, unlike the WeChat SDK's interface, which declares methods such as
     * checkArgs.
     */
    public interface IMediaObject {
    }

    public String title;

    public String description;

    public byte[] thumbData;

    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    @Override
    public String toString() {
        return "title=" + title + " description=" + description + " thumb="
                + (thumbData == null ? "none" : thumbData.length + " bytes") + " " + mediaObject;
    }
}
