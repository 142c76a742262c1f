// Stand-in for the Weibo share SDK's response: b the result (0 sent, 1 cancelled, 2 failed), c the message.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int b;

    public String c;
}
