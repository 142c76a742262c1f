// Stand-in for the Weibo SDK's message: a the text, b the image, c the web page.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject a;

    public ImageObject b;

    public WebpageObject c;

    @Override
    public String toString() {
        return "text=" + a + " image=" + b + " webpage=" + c;
    }
}
