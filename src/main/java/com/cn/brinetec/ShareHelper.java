/*
 * Shares a title, text, target URL and drawable image to WeChat, WeChat Moments, QQ, QZone or Sina
 * Weibo through the Umeng social SDK. Callers set the four fields through the setters first, then
 * call doShare with a platform. doShare rebuilds the whole setup each time: it registers the SSO
 * handlers, builds one content object per platform from the same fields, and then posts to the
 * chosen platform. The result appears as a toast.
 */
package com.cn.brinetec;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享集成
 */
public class ShareHelper {
	private Activity mActivity;
	private UMSocialService mController;
	private String mTargetUrl;
	private String mShareContent;
	private String mShareTitle;
	/**
	 * -1 marks "no image set"; setShareContent checks for it.
	 */
	private int mImageID=-1;
	
	public void setmTargetUrl(String targetUrl){
		this.mTargetUrl=targetUrl;
	}
	public void setmImageID(int id){
		mImageID=id;
	}
	
	public void setmShareContent(String shareContent) {
		this.mShareContent = shareContent;
	}
	public void setmShareTitle(String shareTitle) {
		this.mShareTitle = shareTitle;
	}
	/**
	 * The controller comes from a fixed descriptor, so every helper created with it works through
	 * the same SDK service.
	 */
	public ShareHelper(Activity context) {
		this.mActivity = context;
		mController = UMServiceFactory
				.getUMSocialService("com.snail.jadeite");
	}
	public enum Share_Type{
		WEIXIN,FRIEND,QQ,SINL,QQZONE;
	}
	/**
	 * Content and handlers are set up again before every share, so setter changes made between
	 * calls take effect on the next share.
	 */
	public void doShare(Share_Type type){
		setShareContent();
		switch(type){
			case WEIXIN:
				performShare(SHARE_MEDIA.WEIXIN);
				break;
			case FRIEND:
				performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case QQ:
				performShare(SHARE_MEDIA.QQ);
				break;
			// SINL maps to the Sina Weibo platform.
			case SINL:
				performShare(SHARE_MEDIA.SINA);
				break;
			case QQZONE:
				performShare(SHARE_MEDIA.QZONE);
				break;
		}
	}
	private void performShare(SHARE_MEDIA platform) {
		mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				mController.getConfig().cleanListeners();
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				 String showText = "";
		            // Only code 200 counts as success; any other code, for example 403, shows
		            // "分享失败(403)".
		            if (eCode == 200) {
		                showText += "分享成功";
		            } else {
		                showText += "分享失败(" + eCode + ")";
		            }
		            Toast.makeText(mActivity, showText, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 添加QQ ,QZONE分享
	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity,
				appId, appKey);
		qqSsoHandler.setTargetUrl(mTargetUrl);
		qqSsoHandler.addToSocialSDK();
		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler =new QZoneSsoHandler(mActivity, appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}
	
	// 添加微信平台
	private void addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mActivity,appId,appSecret);
		wxHandler.showCompressToast(false);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity,appId,appSecret);
		wxCircleHandler.showCompressToast(false);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}


	private void setShareContent(){
		// The check passes only when an image id, text, title and URL have all been set.
		if(mImageID==-1||TextUtils.isEmpty(mShareContent)||TextUtils.isEmpty(mShareTitle)||TextUtils.isEmpty(mTargetUrl)){
			Toast.makeText(mActivity, "参数不完整", Toast.LENGTH_SHORT).show();
		}
		// 配置SSO
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加QQ，QQ空间
		addQQQZonePlatform();
		// 添加微信 微信朋友圈
		addWXPlatform();
		// One image object built from the drawable id is shared by all five content objects.
		UMImage localImage = new UMImage(mActivity, mImageID);
		// 新浪微博分享内容
		SinaShareContent sinaShareContent = new SinaShareContent();
		// Sina gets the target URL appended straight onto the text, with no separator, as well as
		// set as its target URL.
		sinaShareContent.setShareContent(mShareContent+mTargetUrl);
		sinaShareContent.setTitle(mShareTitle);
		sinaShareContent.setTargetUrl(mTargetUrl);
		sinaShareContent.setShareMedia(localImage);
		mController.setShareMedia(sinaShareContent);
		// 微信分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(mShareContent);
		weixinContent.setTitle(mShareTitle);
		weixinContent.setTargetUrl(mTargetUrl);
		weixinContent.setShareMedia(localImage);
		mController.setShareMedia(weixinContent);
		// 微信朋友圈分享
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(mShareContent);
		// Moments content uses the share text as its title.
		circleMedia.setTitle(mShareContent);
		circleMedia.setShareMedia(localImage);
		circleMedia.setTargetUrl(mTargetUrl);
		mController.setShareMedia(circleMedia);
		// QZone分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(mShareContent);
		qzone.setTargetUrl(mTargetUrl);
		qzone.setTitle(mShareTitle);
		qzone.setShareMedia(localImage);
		mController.setShareMedia(qzone);
		// qq分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(mShareContent);
		qqShareContent.setTitle(mShareTitle);
		qqShareContent.setShareMedia(localImage);
		qqShareContent.setTargetUrl(mTargetUrl);
		mController.setShareMedia(qqShareContent);

	}
}
