/*
 * Offers a newer app version. showUpdateDialog builds an alert with an update button and, when the
 * version type allows it, a "later" button. Choosing update checks the SD card, then runs an
 * AsyncTask that downloads the package into the cache directory while a cancelable progress dialog
 * shows the percentage. If the download succeeds, the task opens the system installer on the saved
 * file. Download and install build the same path (cache dir + "/" + CNID + ".apk"), so the two
 * must stay in step.
 */
package com.ixneren.reader.ui.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateUtil {

	/**
	 * 下载新版本至SD卡
	 */
	private static class DownloadUpdateTask extends
			AsyncTask<String, String, Boolean> {

		/**
		 * Created on the UI thread in onPreExecute and used afterwards by onProgressUpdate and
		 * onPostExecute.
		 */
		ProgressDialog m_progress;
		private Context mContext;

		public DownloadUpdateTask(Context ctx) {
			mContext = ctx;
		}

		@Override
		protected void onPostExecute(Boolean bRet) {
			// After the user cancels the dialog, neither the installer nor the failure toast is
			// shown.
			if (!isCancelled()) {
				try {
					// Any exception from dismissing is swallowed so the install or failure step
					// still runs.
					m_progress.dismiss();
				} catch (Exception e) {

				}
				if (bRet) {
					// 跳转到新版本安装程序
					Intent installIntent = new Intent();
					// NEW_TASK is required when starting an activity from a Context that is not an
					// Activity.
					installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					installIntent.setAction(Intent.ACTION_VIEW);
					File file = new File(GlobalConstants.CACHE_PATH + "/"
							+ UrlManager.CNID + ".apk");
					installIntent.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					mContext.startActivity(installIntent);
				} else {
					Toast.makeText(mContext, "下载新版本失败,请检查网络及手机扩展卡是否正常。",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Shows 0 before connecting. The URL always comes from UrlManager, and params is
			// ignored.
			publishProgress(new String[] { "0" });
			String strDownUrl = UrlManager.getUpdateUrl();
			long bytesum = 0;
			int byteread = 0;
			boolean bRet = false;
			InputStream inStream = null;
			FileOutputStream fs = null;
			try {
				URL url = new URL(strDownUrl);
				URLConnection conn = url.openConnection();
				// Connect and read timeouts of 5 s each; a longer stall throws, and the task
				// returns false.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				conn.connect();
				inStream = conn.getInputStream();
				// getContentLength returns -1 when the length is unknown; progress then shows no
				// percentage.
				long filesize = conn.getContentLength();
				File dir = new File(GlobalConstants.CACHE_PATH + "/");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File apkFile = new File(GlobalConstants.CACHE_PATH + "/"
						+ UrlManager.CNID + ".apk");
				// Any earlier download is deleted first so the file holds only this download's
				// bytes.
				if (apkFile.exists()) {
					apkFile.delete();
				}
				apkFile.createNewFile();
				fs = new FileOutputStream(apkFile);
				byte[] buffer = new byte[1024 * 100];
				// Loops until read returns -1. For example, 512000 of 1024000 bytes shows 50%, and
				// 100L keeps the multiplication in long so large files do not overflow int.
				while ((byteread = inStream.read(buffer)) >= 0) {
					bytesum += byteread;
					fs.write(buffer, 0, byteread);
					publishProgress(new String[] { "正在下载..."
							+ (filesize > 0 ? (int) (100L * bytesum / filesize) + "%" : "") });
				}
				fs.flush();
				fs.close();
				inStream.close();
				// Set only after every byte is written and the streams are closed; the finally
				// block closes them again harmlessly.
				bRet = true;
			} catch (IOException e) {
				bRet = false;
				e.printStackTrace();
			} catch (Exception e) {
				bRet = false;
			} finally {
				if (fs != null) {
					try {
						fs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Also published after a failure, just before the result is delivered.
			publishProgress(new String[] { "正在下载...100%" });
			return bRet;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			m_progress = new ProgressDialog(mContext);
			m_progress.setMessage("正在下载...0%");
			m_progress.setCancelable(true);
			m_progress
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// cancel(false) does not interrupt the download thread, but AsyncTask
							// then skips onPostExecute.
							cancel(false);
						}
					});
			m_progress.show();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			m_progress.setMessage(values[0]);
		}
	}
	
	
	/**
	 * 显示更新对话框
	 */
	public static void showUpdateDialog(final Context ctx,
			final VersionInfo versionInfo) {
		DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// BUTTON1 is the positive button and BUTTON2 the negative one.
				if (which == DialogInterface.BUTTON1) {
					dialog.dismiss();
					// 下载更新
					if (!Util.sdcardReady(ctx)) {
						Toast.makeText(ctx, "无法检测到手机扩展卡，这会导致程序部分功能无法使用",
								Toast.LENGTH_SHORT).show();
					} else {
						DownloadUpdateTask downloadTask = new DownloadUpdateTask(
								ctx);
						downloadTask.execute();
					}
				} else if (which == DialogInterface.BUTTON2) {
					dialog.dismiss();
				}
			}
		};
		String strTip = "检测到有新版本，建议您立即更新!";
		TextView txtView = new TextView(ctx);
		txtView.setText(Html.fromHtml(strTip));
		txtView.setTextSize(16);
		txtView.setTextColor(Color.WHITE);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		txtView.setLayoutParams(layoutParams);
		txtView.setGravity(Gravity.CENTER);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
		dialogBuilder.setView(txtView);
		dialogBuilder.setPositiveButton("立即更新", btnListener);
		// Only versions with type 1 or lower get the "later" button; higher types offer only the
		// update button.
		if (versionInfo.type <= 1) {
			dialogBuilder.setNegativeButton("以后再说", btnListener);
		}
		dialogBuilder.setTitle("自动更新");
		dialogBuilder.show();
	}
}
