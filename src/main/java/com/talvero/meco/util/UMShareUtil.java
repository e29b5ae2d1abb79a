/*
 * Builds a Umeng social share session from a ShareBean. The constructor stores the context and
 * bean, then runs init. init sets default text and image and lists five platforms. It then
 * registers WeChat, WeChat Moments, QQ and QZone handlers, giving each its own content object with
 * title, target URL and image. openShareMenu then shows the share panel, and because init and
 * openShareMenu cast the context, it must be an Activity.
 */
package com.talvero.meco.util;

import android.app.Activity;
import android.content.Context;

import com.talvero.meco.bean.ShareBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UMShareUtil {
	/**
	 * Set once in init under the "com.umeng.share" descriptor; openShareMenu depends on it being
	 * ready.
	 */
	UMSocialService mController;
	private Context ctx;
	private ShareBean shareBean;
	public UMShareUtil(Context context,ShareBean bean) {
		ctx=context;
		shareBean = bean;
		init();
	}
	
	private void init() {
		mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		mController
				// 设置分享内容
				.setShareContent(shareBean.getContent());
		// 设置分享图片, 参数2为图片的url地址
		mController.setShareMedia(new UMImage(ctx, shareBean
				.getImage()));
		// 设置本次分享平台
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);

		// 微信接入
		String appID = "YOUR_WEIXIN_APP_ID";//微信好友 的appid
		String appSecret = "YOUR_WEIXIN_APP_SECRET";//微信 appSecret
		
		// 添加微信分享平台
		UMWXHandler wxHandler = new UMWXHandler(ctx,
				appID, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(ctx,
				appID, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareBean
				.getContent());
		// 设置title
		weixinContent.setTitle(shareBean.getTitle());
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(shareBean.getUrl());
		// 设置分享图片
		weixinContent.setShareImage(new UMImage(ctx, shareBean
				.getImage()));
		mController.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareBean.getContent());
		// 设置朋友圈title
		circleMedia.setTitle(shareBean.getTitle());
		circleMedia.setShareImage(new UMImage(ctx, shareBean
				.getImage()));
		circleMedia.setTargetUrl(shareBean.getUrl());
		mController.setShareMedia(circleMedia);

		// QQ接入
		// 参数1为当前Activity，参数2为开发者在QQ互联申请的APP
		// ID，参数3为开发者在QQ互联申请的APP kEY.
		String QQppID = "YOUR_QQ_APP_ID";
		String QQKey = "YOUR_QQ_APP_KEY";
		// The cast throws ClassCastException when the context passed to the constructor is not an
		// Activity.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
				(Activity) ctx, QQppID, QQKey);
		qqSsoHandler.addToSocialSDK();
		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(shareBean.getContent());
		qqShareContent.setTitle(shareBean.getTitle());
		qqShareContent.setShareImage(new UMImage(ctx, shareBean
				.getImage()));
		qqShareContent.setTargetUrl(shareBean.getUrl());
		mController.setShareMedia(qqShareContent);

		// QQ空间接入
		// 参数1为当前Activity，参数2为开发者在QQ互联申请的APP
		// ID，参数3为开发者在QQ互联申请的APP kEY.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				(Activity) ctx, QQppID, QQKey);
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(shareBean.getContent());
		qzone.setTargetUrl(shareBean.getUrl());
		qzone.setTitle(shareBean.getTitle());
		qzone.setShareImage(new UMImage(ctx, shareBean
				.getImage()));
		mController.setShareMedia(qzone);

	}

	/**
	 * Content is read from the bean only once, at construction, so changing the bean later needs a
	 * new instance before reopening the menu.
	 */
	public void openShareMenu(){
		mController.openShare((Activity) ctx, false);
	}
}
