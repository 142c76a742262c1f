/*
 * Encodes the web view's current shareBitmap, such as the one BitmapLoadThread stores, as a JPEG
 * on a background thread. It then uploads the bytes through RPCClient, together with an
 * UploadImageParam tagged with the given promotion id. The view itself is passed to uploadImage
 * along with the data, the name a.jpg and the image/jpeg type.
 */
package com.velbevik.vogue.widgets;

import android.graphics.Bitmap;

import com.velbevik.vogue.data.UploadImageParam;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.utils.BitmapUtils;
import com.velbevik.vogue.utils.MD5Utils;

import java.util.UUID;

class ImageUploadThread extends Thread {
        
        private final String promotionId;
        
        ImageUploadThread(SpreadWebView view, String promotionId) {
            this.view = view;
            this.promotionId = promotionId;
        }
        
        @Override
        public void run() {
            // Quality 100 keeps the JPEG as close to the bitmap as the format allows. The byte
            // count and the MD5 of these exact bytes are reported in the parameters.
            byte[] data = BitmapUtils.compressToBytes(view.shareBitmap,
                    Bitmap.CompressFormat.JPEG, 100, false);
            String md5 = MD5Utils.getMd5(data);
            UploadImageParam param = new UploadImageParam(view.activity);
            param.setFlag(1);
            // A random UUID gives every upload its own id.
            param.setId(UUID.randomUUID().toString());
            param.setSize(data.length);
            param.setFmd5(md5);
            param.setPnum(1);
            param.setSerial(0);
            param.setPurpose(0);
            param.setPromotionid(promotionId);
            RPCClient.getInstance().uploadImage(param, view, data, "a.jpg", "image/jpeg");
        }
        
        final SpreadWebView view;
        
    }
