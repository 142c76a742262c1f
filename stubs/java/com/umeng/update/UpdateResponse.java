/* Stand-in for Umeng update's answer: the newer version and where its package lies. */
package com.umeng.update;

public class UpdateResponse {

    final String version;
    final String url;

    UpdateResponse(String version, String url) {
        this.version = version;
        this.url = url;
    }
}
