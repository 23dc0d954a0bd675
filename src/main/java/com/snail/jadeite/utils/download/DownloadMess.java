/*
 * Value object holding the fields DownLoadHelper copies out of a successful DownloadManager row.
 * It is set once in the constructor and then only read, so it can travel inside a bus event.
 */
package com.snail.jadeite.utils.download;

/**
 * One row of the system DownloadManager: where the file came from, where it lies now, its title
 * and its DownloadManager status.
 */
public class DownloadMess {

    private String url;
    private String local_uri;
    private String title;
    private int status;

    public DownloadMess(String url, String local_uri, String title, int status) {
        this.url = url;
        this.local_uri = local_uri;
        this.title = title;
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The downloaded file as a URI, e.g. "file:///storage/emulated/0/Download/feicuistore/x.apk".
     */
    public String getLocal_uri() {
        return local_uri;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A DownloadManager status constant. DownLoadHelper only builds these objects for
     * STATUS_SUCCESSFUL.
     */
    public int getStatus() {
        return status;
    }
}
