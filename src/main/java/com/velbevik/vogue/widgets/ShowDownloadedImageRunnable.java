/*
 * The final UI-thread step of ShareFileDownloadThread. It dismisses the progress display, then
 * calls shareQQ with the cached file path rather than a bitmap, along with the title, content and
 * link.
 */
package com.velbevik.vogue.widgets;

class ShowDownloadedImageRunnable implements Runnable {
    
    final ShareFileDownloadThread holder;
    
    private final String content;
    
    private final String path;
    
    private final String title;
    
    private final String link;
    
    ShowDownloadedImageRunnable(ShareFileDownloadThread holder, String path, String title,
            String content, String link) {
        this.holder = holder;
        this.path = path;
        this.title = title;
        this.content = content;
        this.link = link;
    }
    
    @Override
    public void run() {
        holder.view.dismissProgress();
        holder.view.shareQQ(path, title, content, link);
    }
}
