/*
 * Single shared helper around the system DownloadManager. downloadFile enqueues a request. When
 * the system broadcasts ACTION_DOWNLOAD_COMPLETE, the receiver looks up that download's row and,
 * only if it succeeded, posts a DownLoadEvent carrying a DownloadMess. getDownloadMess tells
 * callers whether a URL already has a finished file. registerReceiver and removeReceiver must be
 * paired on the same context, since one receiver object is shared.
 */
package com.snail.jadeite.utils.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.utils.download.event.DownLoadEvent;
import com.snail.jadeite.view.JadeiteApplication;

/**
 * Downloads files through the system DownloadManager into Download/feicuistore and posts a
 * DownLoadEvent on the bus when one of them has finished.
 */
public class DownLoadHelper {

    /**
     * Created lazily in getInstance and kept for the life of the process.
     */
    private static DownLoadHelper instance;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, where the bus expects its posts.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Filtering by id narrows the rows to this download, and url is null, so any
            // successful row of it counts. A failed download posts nothing.
            DownloadMess mess = query(context, new DownloadManager.Query().setFilterById(id), null);
            if (mess != null) {
                BusProvider.getInstance().post(new DownLoadEvent(mess));
            }
        }
    };

    private DownLoadHelper() {
    }

    /**
     * The method is synchronized so that two threads calling at once still end up sharing one
     * instance.
     */
    public static synchronized DownLoadHelper getInstance() {
        if (instance == null) {
            instance = new DownLoadHelper();
        }
        return instance;
    }

    public void registerReceiver(Context context) {
        // The receiver hears completions only while it is registered, so downloads that finish
        // before this call or after removeReceiver post no event.
        context.registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void removeReceiver(Context context) {
        context.unregisterReceiver(mReceiver);
    }

    /**
     * The finished download of this URL, or null when it has not been downloaded successfully.
     */
    public DownloadMess getDownloadMess(String url) {
        // The status is filtered in the query and checked again in query(). The URL must equal
        // COLUMN_URI exactly. The application context lets this run without an activity.
        return query(JadeiteApplication.getInstance(),
                new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL), url);
    }

    /**
     * Queues the file for download into the public Download/feicuistore directory, named after
     * its title; the system shows the progress and completion notifications.
     */
    public void downloadFile(String url, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        // The MIME type is forced to the package archive type whatever the server sends. The file
        // name is the title plus ".apk", e.g. title "jadeite" gives jadeite.apk in the subpath.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                DownLoadContacts.DOWNLOAD_SUBPATH + "/" + title + ".apk");
        // enqueue returns the download id, which is not kept here; completion is matched later
        // through the broadcast's own id.
        getDownloadManager(JadeiteApplication.getInstance()).enqueue(request);
    }

    /**
     * The first successful row of the query, or of those with that URL when url is not null.
     */
    private DownloadMess query(Context context, DownloadManager.Query query, String url) {
        Cursor cursor = getDownloadManager(context).query(query);
        if (cursor == null) {
            return null;
        }
        try {
            while (cursor.moveToNext()) {
                String rowUrl = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // The status is checked here as well because the id filter used by the receiver
                // does not restrict status.
                if (status == DownloadManager.STATUS_SUCCESSFUL && (url == null || url.equals(rowUrl))) {
                    return new DownloadMess(rowUrl,
                            cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)),
                            cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)),
                            status);
                }
            }
        } finally {
            // Closed in finally so the cursor is released both on an early return and when a
            // column lookup throws.
            cursor.close();
        }
        return null;
    }

    private DownloadManager getDownloadManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
