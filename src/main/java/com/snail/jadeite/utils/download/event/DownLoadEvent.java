/*
 * Wraps one DownloadMess so it can be posted as a bus event. AboutActivity subscribes to it and
 * installs the file at the message's local URI.
 */
package com.snail.jadeite.utils.download.event;

import com.snail.jadeite.utils.download.DownloadMess;

/**
 * Description: 下载事件
 */
public class DownLoadEvent {

    private DownloadMess mess;

    public DownLoadEvent(DownloadMess mess) {
        this.mess = mess;
    }

    public DownloadMess getMess() {
        return mess;
    }

    public void setMess(DownloadMess mess) {
        this.mess = mess;
    }
}
