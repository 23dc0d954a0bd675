/*
 * Shared download constants: the downloads provider content URI and the download subfolder name.
 */
package com.snail.jadeite.utils.download;

import android.net.Uri;

public class DownLoadContacts {

    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    public static final String DOWNLOAD_SUBPATH = "feicuistore";

}
