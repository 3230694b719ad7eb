/*
 * Reacts to a download broadcast. When the broadcast's id matches the id stored under "downid" in
 * preferences, it asks DownloadManager for the finished file's content Uri. It then opens that Uri
 * with an ACTION_VIEW intent typed as an Android package, so the system installer takes over.
 */
package com.ixneren.reader.ui.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixneren.reader.util.PreferencesUtils;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without the id extra yields -1, as does "downid" when none was stored; no
		// downloaded file has that id.
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
    	long savedDownloadId = PreferencesUtils.getLong(context, "downid");

        // 仅处理本应用发起的下载，完成后启动安装
        if (savedDownloadId == downloadId) {
        	DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        	Intent install = new Intent(Intent.ACTION_VIEW);
        	Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
        	if (downloadFileUri == null) {
        		// 下载失败或文件已不在，没有可安装的文件
        		return;
        	}
        	install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
        	// A receiver has no activity task of its own, so starting an activity from this
        	// context needs FLAG_ACTIVITY_NEW_TASK.
        	install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	context.startActivity(install);
        }
	}

}
