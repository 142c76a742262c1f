// Stand-in for the Weibo share SDK's request: a the transaction, c the message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {

    public String a;

    public WeiboMultiMessage c;
}
