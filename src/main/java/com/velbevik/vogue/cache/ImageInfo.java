/*
 * Mutable options and state for one image request: the id and source URL, a target width and
 * height, an output compression format and quality, sampling and chamfer flags with a radius, a
 * position, a listener, and the local file path.
 */
package com.velbevik.vogue.cache;

import android.graphics.Bitmap;

public class ImageInfo {
    private String id = null;
    private String imageUrl = null;
    /**
     * Width and height stay -1 until their setters are called.
     */
    private int width = -1;
    private int height = -1;
    /**
     * Null until setFormat is called.
     */
    private Bitmap.CompressFormat format;
    /**
     * Starts at 100, the top of the 0 to 100 range that Bitmap.compress accepts for quality.
     */
    private int quality = 100;
    /**
     * Sampling is on by default, while both chamfer flags are off and the radius starts at 0.
     */
    private boolean sample = true;
    private boolean chamfer = false;
    private boolean cropAndChamfer = false;
    private int chamferRadius = 0;
    /**
     * Stays -1 until setPosition is called.
     */
    private int position = -1;
    private ImageCacheListener listener = null;
    /**
     * Set by the cache once the image file is on disk.
     */
    private String localPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Bitmap.CompressFormat getFormat() {
        return format;
    }

    public void setFormat(Bitmap.CompressFormat format) {
        this.format = format;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public boolean isSample() {
        return sample;
    }

    public void setSample(boolean sample) {
        this.sample = sample;
    }

    public boolean isChamfer() {
        return chamfer;
    }

    public void setChamfer(boolean chamfer) {
        this.chamfer = chamfer;
    }

    public boolean isCropAndChamfer() {
        return cropAndChamfer;
    }

    public void setCropAndChamfer(boolean cropAndChamfer) {
        this.cropAndChamfer = cropAndChamfer;
    }

    public int getChamferRadius() {
        return chamferRadius;
    }

    public void setChamferRadius(int chamferRadius) {
        this.chamferRadius = chamferRadius;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ImageCacheListener getListener() {
        return listener;
    }

    public void setListener(ImageCacheListener listener) {
        this.listener = listener;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
