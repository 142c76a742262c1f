// Stand-in for the Weibo SDK's web page object: j id, k title, l description, h URL, o default text.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    public String j;

    public String k;

    public String l;

    public String h;

    public String o;

    private Bitmap thumb;

    public void setThumbImage(Bitmap bitmap) {
        thumb = bitmap;
    }

    @Override
    public String toString() {
        return h + " title=" + k + " description=" + l + " thumb="
                + (thumb == null ? "none" : thumb.getWidth() + "x" + thumb.getHeight());
    }
}
