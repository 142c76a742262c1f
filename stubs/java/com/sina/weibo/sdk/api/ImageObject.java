// Stand-in for the Weibo SDK's image object.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    private Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }

    @Override
    public String toString() {
        return image == null ? "none" : image.getWidth() + "x" + image.getHeight();
    }
}
