/*
 * Checks for and installs a newer build in two phases on two threads. startCheck must run on a
 * worker thread because it does a blocking version fetch and comparison; only then does it hop to
 * the UI thread to ask the user. download is reached only from that dialog's yes button, so it
 * starts on the UI thread, where the progress dialog and AsyncTask must be created. Any failure in
 * the check is only logged and ends it without a word to the user.
 */
package com.elmeren.lib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.elmeren.klib.R;

/**
 * Asks the update server (meta-data "updateServer" in the manifest) for the newest version of an
 * app: the file <folder>/<idApp>.txt holds its versionCode. When it is newer than the installed
 * one, offers to download <folder>/<name>.<type> and hands it to the installer.
 */
public class Update {
	private static final String TAG = "Update";

	/** Called off the UI thread: the check itself is a network request. */
	public void startCheck(final Activity activity, String idApp, String type, String name, String folder) {
		try {
			PackageManager pm = activity.getPackageManager();
			// The server value is used as a raw prefix, so it must end with a slash. A missing
			// bundle or key ends in an exception that is caught below.
			String server = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("updateServer");
			String base = server + folder + "/";
			Scanner version = new Scanner(new URL(base + idApp + ".txt").openStream());
			// Only the first integer token is read, so a trailing newline, as in "2\n", is fine.
			// Text without a leading integer throws and is logged.
			int newest = version.nextInt();
			version.close();
			// Equal or older versions end the check quietly. A served 2 against an installed 1
			// goes on; 1 against 1 stops here.
			if (newest <= pm.getPackageInfo(activity.getPackageName(), 0).versionCode) return;
			final String fileName = name + "." + type;
			final String url = base + fileName;
			// FileOutputStream overwrites any earlier download with the same name.
			final File file = new File(activity.getExternalFilesDir(null), fileName);
			// The dialog must be built on the UI thread, and this method runs on a worker, so the
			// dialog is posted there.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(activity)
						.setTitle(R.string.update_title)
						.setMessage(R.string.update_message)
						.setPositiveButton(R.string.update_yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								download(activity, url, file);
							}
						})
						.setNegativeButton(R.string.update_no, null)
						.show();
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "update check failed", e);
		}
	}

	private void download(final Activity activity, final String url, final File file) {
		final ProgressDialog progress = new ProgressDialog(activity);
		progress.setMessage(activity.getString(R.string.progress_wait));
		progress.show();
		// AsyncTask runs the copy off the UI thread and delivers onProgressUpdate and
		// onPostExecute back on it. That is why those callbacks can touch the dialog and start the
		// installer.
		new AsyncTask<Void, Void, Boolean>() {
			protected Boolean doInBackground(Void... none) {
				try {
					InputStream in = new URL(url).openStream();
					// This runs only after openStream succeeded, so the message changes to
					// downloading once the server has answered. An HTTP 404 throws from openStream
					// before it.
					publishProgress();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					// read returns -1 at the end of the stream, which ends the loop.
					for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
					out.close();
					in.close();
					return true;
				} catch (Exception e) {
					Log.e(TAG, "download failed", e);
					// Returning false routes onPostExecute to the error toast instead of the
					// installer.
					return false;
				}
			}
			protected void onProgressUpdate(Void... none) {
				progress.setMessage(activity.getString(R.string.progress_downloading));
			}
			protected void onPostExecute(Boolean done) {
				progress.dismiss();
				if (!done) {
					Toast.makeText(activity, R.string.update_error, Toast.LENGTH_LONG).show();
					return;
				}
				// ACTION_VIEW with the package-archive MIME type asks the system to install; the
				// data URI points at the saved copy.
				activity.startActivity(new Intent(Intent.ACTION_VIEW)
						.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"));
			}
		}.execute();
	}
}
