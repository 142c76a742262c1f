// Stand-in for the Weibo SDK's text object: n the text.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String n;

    @Override
    public String toString() {
        return n;
    }
}
