/*
 * Runs an in-app update. showNoticeDialog shows the release notes, and confirming opens a progress
 * dialog and starts a background thread that streams downloadUrl into jokes.apk under the app's
 * file root. The thread posts progress and finish messages to a main-thread Handler, and the two
 * share the progress and cancelUpdate fields. On finish the Handler installs the file, or on
 * Android O and later without install permission it requests that permission.
 * hasInstallApkPermission is the entry point for installing once permission is held.
 */
package com.calnetra.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.calnetra.widget.CommonDialog;
import com.calnetra.widget.DownloadDialog;
import com.tornero.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {
	
	/* 新版本说明和下载地址 */
	private String desc;
	/**
	 * Opened with HttpURLConnection by the download thread; a malformed value raises
	 * MalformedURLException, which is caught and printed, and the dialog is then dismissed.
	 */
	private String downloadUrl;

	/**
	 * Message codes for mHandler: DOWNLOAD refreshes the progress bar, and DOWNLOAD_FINISH
	 * triggers installation.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	
	private String mSavePath = FileUtils.getExternalStoragePath() + "/jokes/download/";
	/**
	 * Percentage written by the download thread and read by the Handler when a DOWNLOAD message
	 * arrives.
	 */
	private int progress; //进度
	/**
	 * Set by either button of the download dialog; the download loop checks it after each chunk it
	 * writes.
	 */
	private boolean cancelUpdate = false; //控制退出标志

	private Activity mContext;
	/**
	 * The download thread and installApk must both use this name, or installApk finds no file and
	 * returns.
	 */
	private String apkName = "jokes.apk";
	//提示对话框
	private CommonDialog updateDialog;
	//下载对话框
	private DownloadDialog downloadDialog;

	/**
	 * The Activity hosts the dialogs, starts the installer and receives the permission request, so
	 * it must outlive the update.
	 */
	public UpdateManager(Activity activity,String desc,String downloadUrl){
		this.mContext = activity;
        this.desc=desc;
        this.downloadUrl = downloadUrl;
	}

	/**
     * 已获得安装权限后安装apk
     */
    public void hasInstallApkPermission(){
		installApk();
    }
	    
	/**
	 * 显示软件更新对话框
	 */
	public void showNoticeDialog(){
		//构造软件更新对话框
		String msg = "检测到新版本，更新如下：\r\n"+desc.replace("：","\r\n").replace("。","\r\n");
		// The message on the previous line turns every full-width colon and full-width period in
		// desc into a line break, so "修复：优化。" becomes "修复\r\n优化\r\n".
		updateDialog = new CommonDialog(mContext, msg);
		updateDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {		
			@Override
			public void ClickSure() {
				// The notice dialog is dismissed before the download dialog opens, so only one
				// dialog is visible at a time.
				updateDialog.dismiss();
				//显示下载对话框
				showDownloadDialog();
			}
			
			@Override
			public void ClickCancel() {
				updateDialog.dismiss();
			}
		});
		updateDialog.show();
	}
	
	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog(){
		//构造软件下载对话框
		downloadDialog = new DownloadDialog(mContext, R.style.commonDialog, "下载进度");
		// An outside touch does not dismiss the dialog; only the two buttons stop the download.
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setOnSelectListener(new DownloadDialog.OnSelectListener() {
			@Override
			public void ClickBtnLeft() {
				downloadDialog.dismiss();
				// The download stops at the loop's next check, after the chunk being written.
				cancelUpdate = true;
			}
			
			@Override
			public void ClickBtnRight() {
				downloadDialog.dismiss();
				cancelUpdate = true;
			}
		});
		// The dialog is shown before the thread starts, so the first progress messages have a
		// visible target.
		downloadDialog.show();
		//下载文件
		downloadApk();
	}

    
	/**
	 * 下载apk文件
	 */
	private void downloadApk(){
		//启动新线程下载软件
		new downloadApkThread().start();
	}
	

	/**
	 * 下载文件线程
	 *
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
                // The same root path that installApk reads, so the file written here is the one
                // installed.
                String rootPath  = FileUtils.getFileRoot(mContext) + "/jokes/download/";
				//判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					// Reached only when external storage is mounted; otherwise nothing downloads
					// and the thread falls through to dismissing the dialog.
					URL url = new URL(downloadUrl);
					//创建连接
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					//获取文件大小
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();

					File file = new File(rootPath);
					if (!file.exists()) //判断文件目录是否存在
						file.mkdirs();
					File apkFile = new File(rootPath, apkName);
					FileOutputStream fos = new FileOutputStream(apkFile);
					
					// count totals the bytes read, and progress = count / length * 100; for
					// example, 512000 of 1024000 bytes gives 50.
					int count = 0;
					byte buf[] = new byte[1024];
					
					do{   		
                        int numread = is.read(buf);
                        // Math.max stops the end-of-stream value of -1 from lowering the running
                        // total.
                        count += Math.max(numread, 0);
				        //计算进度条位置
				        progress = (int)(((float)count / length) * 100);
				        //更新进度
				        mHandler.sendEmptyMessage(DOWNLOAD);
				        // A read of -1 (end of stream) or 0 sends the finish message and leaves
				        // the loop without writing.
				        if(numread <= 0){	
				        	//下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
				        }
				        //写入文件
				        fos.write(buf,0,numread);
				    }while(!cancelUpdate);//点击取消就停止下载
					
					// The streams are closed after the loop, whether it ended by finishing or by
					// cancelling.
					if(fos!=null){
						fos.close();
					}
					if(is!=null){
						is.close();
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			//取消下载对话框显示
			downloadDialog.dismiss();
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds UpdateManager, so the
	 * object must be built on the main thread for dialog updates to run there.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_FINISH:
				//安装文件
				if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
					// From Android O, installing packages needs the user-granted "install unknown
					// apps" permission, checked here.
					boolean canInstall= mContext.getPackageManager().canRequestPackageInstalls();
					if(canInstall){
						installApk();
					}else {
						// Request code 1001 comes back to the Activity's permission callback,
						// which can then call hasInstallApkPermission.
						ActivityCompat.requestPermissions(mContext,new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 1001);
					}
				}else {
					installApk();
				}
				break;
			case DOWNLOAD:
				//设置进度条位置
				if(downloadDialog!=null){
					// The null check covers messages that arrive when the download dialog was
					// never created.
					downloadDialog.setProgressBar(progress);
				}
				break;
			default:
				break;
			}
		}
	};

	private void installApk() {
		// Rebuilds the download thread's path so that both sides point to the same file.
		String apkRoot  = FileUtils.getFileRoot(mContext) + "/jokes/download/";
		File apkfile = new File(apkRoot,apkName);
		// If no downloaded file exists, the method returns silently.
		if (!apkfile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The installer starts in a new task, separate from this activity's task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
			//参数2   清单文件中provider节点里面的authorities:
			//参数3  共享的文件，即apk文件
			Uri data = FileProvider.getUriForFile(mContext, mContext.getPackageName()+".fileprovider", apkfile);
			//对目标应用临时授权该Uri所代表的文件
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(data, "application/vnd.android.package-archive");
		} else {
			// Before Android N a plain file Uri to the APK is accepted.
			intent.setDataAndType(Uri.fromFile(new File(apkRoot,apkName)), "application/vnd.android.package-archive");
		}
		mContext.startActivity(intent);
	}

}
