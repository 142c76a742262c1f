// Stand-in for the Weibo share SDK's response handler (no SDK is served).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void a(BaseResponse response);
    }
}
