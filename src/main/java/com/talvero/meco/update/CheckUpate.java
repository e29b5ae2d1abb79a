/*
 * Runs an app update check from start to end, driven by messages posted to one Handler. Creating
 * the object schedules the check. The check fetches the latest release, builds an UpdateInfoBean
 * and compares its derived version code with the installed one. A newer release shows a dialog,
 * and accepting it downloads the APK while a progress notification is kept current. A finished
 * download posts a completion notification and opens the system installer. Every step after the
 * check reads the updateInfo field that the check fills in, so no later message may run before a
 * check has succeeded.
 */
package com.talvero.meco.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.talvero.meco.MainActivity;
import com.talvero.meco.R;
import com.talvero.meco.base.MyApplication;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.HttpUtil;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.FileUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.dialog.DefaultDialog;
import com.talvero.meco.view.dialog.DialogSelectListener;

import java.io.File;

import org.apache.http.Header;

/**
 * 检测更新
 */
public class CheckUpate {

	/**
	 * Handler message codes and notification ids share this one declaration but live in separate
	 * spaces. So DownloadApk_Okay equal to ShowUpdateIfoForUser, and Notification_DownAPK equal to
	 * StartCheckVersion, never collide. The two ids differ from each other, so the completion
	 * notice does not replace the progress notice.
	 */
	private static final int NoNeedUpdate = 0, StartCheckVersion = 1,
			ShowUpdateIfoForUser = 2, StartDownLoadAPK = 3,
			DownloadApk_Okay = 2, Notification_DownAPK = 1;
	/**
	 * Used for system services, string resources, the dialog, the toast and launching the
	 * installer.
	 */
	private Context context;
	private NotificationManager notificationMrg;
	/**
	 * Null until a check parses a release; the dialog, notification, file name and download URL
	 * all read it.
	 */
	private UpdateInfoBean updateInfo;
	/**
	 * Built by InitNotificationView and then reused by each progress refresh, so it must exist
	 * before the download reports progress.
	 */
	private Notification downNotification;
	private MyApplication app;

	/**
	 * Handler
	 */
	private Handler handler = new Handler() {
		// Runs on the looper of the thread that built this object, so dialog and notification work
		// happens there. Network callbacks only post codes here.
		@Override
		public void handleMessage(Message msg) {
			// An interrupted thread skips dispatch entirely, so the pending step is dropped.
			if (!Thread.currentThread().isInterrupted())
				switch (msg.what) {
				// Ends the flow; it is posted after a failure, a decline or a launched install,
				// and it does nothing.
				case NoNeedUpdate:
					break;
				case StartCheckVersion:
					CheckversionIfo();
					break;
				case ShowUpdateIfoForUser:
					ShowUpdateDialog();
					break;
				case StartDownLoadAPK:
					StartDownloadAPK();
					break;
				default:
					break;
				}
			super.handleMessage(msg);
		}
	};

	/**
	 * 
	 * @param mContext
	 *            上下文环境
	 * @param mapp
	 *            应用实例
	 */
	public CheckUpate(Context mContext, MyApplication mapp) {
		// The constructor does more than store fields: it starts the check, so building an
		// instance is enough to trigger the whole flow.
		context = mContext;
		app = mapp;
		notificationMrg = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 如果是用户主动点击来检测的，则0秒，否则2秒
		if (app.isFromSeting())
			handler.sendEmptyMessage(StartCheckVersion);
		else
			handler.sendEmptyMessageDelayed(StartCheckVersion, 1000 * 2);
	}

	/**
	 * 刷新通知消息
	 * 
	 * @param notification
	 *            通知
	 * @param progress
	 *            显示的进度 0~100%
	 */
	@SuppressWarnings("deprecation")
	private void updateNotificationStatus(Notification notification,
			int progress) {
		// Reuses the RemoteViews attached in InitNotificationView, so it works only on that
		// notification.
		RemoteViews contentView = notification.contentView;
		contentView.setTextViewText(R.id.progress_dipalsy, progress + "%");
		contentView.setProgressBar(R.id.progressbar, 100, progress, false);
		notification.contentView = contentView;
		// Posting under the same id replaces the existing progress notice rather than adding a
		// second one.
		notificationMrg.notify(Notification_DownAPK, notification);
	}

	/**
	 * 初始化Notification
	 */
	@SuppressWarnings("deprecation")
	private void InitNotificationView() {
		// 在这个地方创建通知
		Intent notificationIntent = new Intent(context, MainActivity.class);
		// SINGLE_TOP makes a tap reuse a MainActivity already on top instead of stacking a new
		// one.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// 定义下拉通知栏时要展现的内容信息
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		// 定义通知栏展现的内容信息
		String notificationName = String.format(
				context.getString(R.string.app_update_notification_title),
				updateInfo.getName());

		// Needs updateInfo already set, because both the title and the layout text use its name.
		downNotification = new Notification(R.drawable.icon_app, // 图标
				notificationName, // 提示
				System.currentTimeMillis());// 系统当前时间

		// The ongoing flag keeps the progress notice from being swiped away while the download
		// runs.
		downNotification.flags |= Notification.FLAG_ONGOING_EVENT;

		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_version);
		contentView.setTextViewText(R.id.title, updateInfo.getName());
		contentView.setTextViewText(R.id.progress_dipalsy, 0 + "%");
		contentView.setProgressBar(R.id.progressbar, 100, 0, false);
		downNotification.contentView = contentView;
		downNotification.contentIntent = contentIntent;
		// Shows the notice at 0% under Notification_DownAPK, the id that later progress refreshes
		// and cancels target.
		notificationMrg.notify(Notification_DownAPK, downNotification);
	}

	/**
	 * Downloads updateInfo's URL into the given file; progress drives the notification, success
	 * leads to install, and failure ends the flow.
	 */
	private void useAsynchttpLib(File file) {
		HttpUtil.getClient().get(updateInfo.getUrl(),
				new FileAsyncHttpResponseHandler(file) {

					// The last percent handled, so repeated callbacks with the same rounded value
					// cause no work.
					int lastPercent = 0;

					@Override
					public void onProgress(long bytesWritten, long totalSize) {
						// 当返回文件总大小为1时,视为出错
						if (totalSize != 1) {
							// With 5242880 of 10485760 bytes written, this rounds to 50, and since
							// 50 % 10 is 0 the notice is refreshed.
							int percent = (int) Math
									.round((double) bytesWritten * 1.0
											/ (double) totalSize * 1.0 * 100.0);
							if (percent != lastPercent) {
								lastPercent = percent;
								MLog.e("下载进度", percent + "%");
								// At 100% the progress notice is removed instead of being
								// refreshed, leaving room for the completion notice.
								if (percent > 99) {
									notificationMrg
											.cancel(Notification_DownAPK);
								} else if ((percent % 10) == 0) {// 返回10的倍数才刷新，减小UI开销
									updateNotificationStatus(downNotification,
											percent);
								}
							}
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							File file) {
						// 文件下载到缓存目录后,我们调用安装界面
						downloadOkay();
						// The completion notice is posted before the installer opens, using the
						// file the handler wrote.
						InstallAPK(Uri.fromFile(file));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, File file) {
						// A failed download only removes the progress notice and ends the flow;
						// the user gets no message.
						notificationMrg.cancel(Notification_DownAPK);
						handler.sendEmptyMessage(NoNeedUpdate);
					}

				});
	}

	/**
	 * 开始下载
	 */
	private void StartDownloadAPK() {
		// 初始化Notification
		InitNotificationView();

		// InitNotificationView must come first, because onProgress refreshes downNotification,
		// which it creates.
		File temp = FileUtil.getFile(context, "Download", updateInfo.getName());
		// 使用asynHttpClient进行apk下载
		useAsynchttpLib(temp);
	}

	/**
	 * 比较软件版本
	 */
	private void CheckversionIfo() {
		// Fixed query values sent with every check; nothing here varies them by device or locale.
		ApiParams params=new ApiParams();
		params.put("websiteId", "9");
		params.put("deviceType", "4");
		params.put("lang", "cn-cn");
		ApiHelper.get(context, "app/pushMessage/lastRelease.htm",
				params, new ApiCallBack() {
					@Override
					public void receive(Result result) {
						boolean isNeed = false;
						boolean parseFailed = false;
						try {
							if (result.isSuccess()) {
								// Reads the result object as JSON, whose "info" field holds the
								// release record as a string.
								JSONObject json = JSON.parseObject(result
										.getObj().toString());
								updateInfo = JSON.parseObject(
										json.getString("info"),
										UpdateInfoBean.class);
								if (updateInfo != null) {
									// The version string becomes the APK file name, so version 2.1
									// gives Meco_2.1.apk.
									updateInfo.setName(String.format("Meco_%1$s.apk", updateInfo.getVersion()));
									// The update field with its dashes removed becomes an integer:
									// "12-34" turns into 1234, which is then compared as a version
									// code. Text that is not numeric or overflows int throws and
									// is handled below.
									updateInfo.setUpdate(updateInfo.getUpdate()
											.replaceAll("-", ""));
									updateInfo.setVersionCode(Integer
											.valueOf(updateInfo.getUpdate()));
									// Turns a literal backslash-n sequence in the description into
									// a real line break for the dialog.
									updateInfo.setDesc(updateInfo.getDesc()
											.replace("\\n", "\n"));
									// Only a strictly greater code counts as an update, so an
									// equal code means the app is current.
									if (updateInfo.getVersionCode() > MyTools
											.getVersionCode(context)) {
										isNeed = true;
									}
								}
							}
						} catch (Exception e) {
							// Any parse or conversion error is treated as "no update", but it is
							// flagged so the "latest version" toast is not shown.
							parseFailed = true;
							MLog.e("检测更新", "版本信息解析失败: " + e);
						}
						if (isNeed) {
							MLog.e("程序需要更新升级");
							handler.sendEmptyMessage(ShowUpdateIfoForUser);
						} else {
							// A manual check from settings gets feedback and then clears the flag
							// the constructor reads. A failed server result, as opposed to a parse
							// error, still shows the "already latest" toast.
							if (app.isFromSeting()) {
								app.setIsFromSeting(false);
								if (!parseFailed)
									Toast.makeText(context, "已经是最新版本了",
											Toast.LENGTH_SHORT).show();
							}
							MLog.e("程序不需要更新升级");
							handler.sendEmptyMessage(NoNeedUpdate);
						}
					}
				});
	}

	/**
	 * 弹出对话框提示下载
	 */
	private void ShowUpdateDialog() {
		// Shows the parsed description; the callback dismisses the dialog before choosing the next
		// step.
		final DefaultDialog dialog = new DefaultDialog(context);
		dialog.setDescription(updateInfo.getDesc());
		dialog.setBtnCancle("取消");
		dialog.setBtnOk("升级");
		dialog.setDialogTitle("有新版本更新啦");
		dialog.setDialogListener(new DialogSelectListener() {

			@Override
			public void onChlidViewClick(View paramView) {
				dialog.dismiss();
				// Only the OK button starts the download; any other click ends the flow.
				if (paramView.getId() == R.id.btn_ok)
					handler.sendEmptyMessage(StartDownLoadAPK);
				else
					handler.sendEmptyMessage(NoNeedUpdate);
			}
		});
		dialog.show();
	}

	/**
	 * 下载完成
	 */
	private void downloadOkay() {
		// Posts a separate completion notice that plays the default sound, vibration and light,
		// and opens MainActivity when tapped.
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		String tickerText = "程序下载完成，开始安装";
		String contentTitle = updateInfo.getName();
		String contentText = tickerText;

		/* 创建一个可接收的Intent */
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);

		/* 创建通知 */
		Notification notification = new Notification(R.drawable.icon_app,
				tickerText, System.currentTimeMillis());

		/* 设置通知的事件消息 */
		notification.defaults |= Notification.DEFAULT_ALL; // 使用所有默认值，比如声音，振动，led灯
		// Auto-cancel removes the notice once tapped; it uses the DownloadApk_Okay id, which the
		// progress notice does not share.
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // 打开通知后自动消失
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);

		/* 发送通知 */
		mNotificationManager.notify(DownloadApk_Okay, notification);
	}

	/**
	 * 安装程序
	 * 
	 * @param UriFile
	 */
	private void InstallAPK(Uri UriFile) {
		// The package-archive MIME type routes the VIEW intent to the system installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required when the context used to start the activity is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(UriFile, "application/vnd.android.package-archive");
		context.startActivity(intent);
		// Once the installer is launched, this object's work is done and the flow ends.
		handler.sendEmptyMessage(NoNeedUpdate);
	}
}
