/*
 * Shares a title, text, image and link to social platforms through JSBCSharePlatform, or through
 * the system share sheet. setData fills the content fields with fallbacks. shareByPlatFrom turns a
 * name or index into a platform after checking the enabled platform list, the network and the
 * client install. share then fills a JSBCPlatForm and starts it. Platform callbacks become Handler
 * messages, so results reach shareListener on the handler's thread, and message 2 runs share again
 * for the same platform. The static helpers for mini programs, install checks and system intents
 * read no instance state.
 */
package com.android.jsbcmasterapp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.listener.ImageLoadingListenerAdapter;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.torvenia.share.JSBCPlatformActionListener;
import com.torvenia.share.JSBCSharePlatform;
import com.torvenia.share.platforms.JSBCPlatForm;
import com.jstv.mystat.JStatService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.util.HashMap;

/**
 * 分享工具类
 */
public class ShareUtils {

	/**
	 * Platform names passed to JSBCSharePlatform.getPlatForm and compared with
	 * JSBCPlatForm.getName in the callbacks and in share.
	 */
	public static final String SHARE_WECHAT = "Wechat";
	public static final String SHARE_WECHATMOMENTS = "WechatMoments";
	public static final String SHARE_QQ = "QQ";
	public static final String SHARE_SINA = "SinaWeibo";
	/**
	 * Fallback link used by setData when no URL is given; it is mutable static state shared by
	 * every instance.
	 */
	public static String DEFAULT_SHARE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.torvenia.lznews";
	/**
	 * Fallback image used by setData when imgurl is empty; while unset it stays null, and share
	 * then uses the app icon instead.
	 */
	public static String DEFAULT_SHARE_IMG;
    /**
     * Receives the result code 0 (done), 1 (cancelled) or -1 (failed); the handler never passes
     * code 2 to it.
     */
    public OnShareListener shareListener;
    /**
     * A true return from onShareItemSelect makes shareByPlatFrom(int) stop before any platform
     * handling.
     */
    private OnShareItemSelectListener selectListener;
	/**
	 * Notified just before share starts, only after the enabled, network and client checks pass;
	 * the copy item never calls it.
	 */
	public OnSelectSharePlatformListener sharePlatformListener;
	private String shareTitle;
	private String shareContent;
	private String shareImg;
	private String shareUrl;
	/**
	 * The Weibo image-download path casts this to Activity, and share hands it to setActivity.
	 */
	private Context mContext;

	/**
	 * 平台分享回调
	 * 消息：0 完成，1 取消，-1 失败，2 重新发起分享
	 */
	public JSBCPlatformActionListener platformActionListener = new JSBCPlatformActionListener() {
		// Action 8 asks the handler to share again on the same platform; a share action on Wechat
		// or WechatMoments sends nothing, and every other case reports 0. A null platform is
		// ignored.
		@Override
		public void onComplete(JSBCPlatForm platform, int action, HashMap<String, Object> hashMap) {
			if (platform != null) {
				if (action == 8) {
					handler.obtainMessage(2, platform.getName()).sendToTarget();
				} else if (action != JSBCPlatForm.ACTION_SHARE || !(platform.getName().equals(SHARE_WECHAT) || platform.getName().equals(SHARE_WECHATMOMENTS))) {
					handler.sendEmptyMessage(0);
				}
			}
		}

		// Action 8 is retried with message 2, as in onComplete; any other action reports -1.
		@Override
		public void onError(JSBCPlatForm platform, int action, Throwable t) {
			if (8 != action) {
				handler.sendEmptyMessage(-1);
			} else {
				handler.obtainMessage(2, platform.getName()).sendToTarget();
			}
			t.printStackTrace();

		}

		// A cancel from QQ is not reported; other platforms report 1.
		@Override
		public void onCancel(JSBCPlatForm platform, int action) {
			if (!platform.getName().equals(SHARE_QQ)) {
				handler.sendEmptyMessage(1);
			}
		}
	};


	/**
	 * 平台分享结果
	 */
	private Handler handler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that built this instance.
		// Message 2 carries the platform name in obj and calls share again without notifying
		// shareListener; every other code goes on to shareListener.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					String url = (String) msg.obj;
					break;
				case 2:
					share(msg.obj.toString());
					break;
				default:
					break;
			}
			if (shareListener != null && 2 != msg.what) {
				shareListener.onShare(msg.what);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The content fields stay null until setData is called.
	 */
	public ShareUtils(Context context) {
		this.mContext = context;
	}

	public ShareUtils(Context context, String title, String content, String imgurl, String url) {
		this.mContext = context;
		setData(title, content, imgurl, url);
	}

	/**
	 * 设置分享内容
	 *
	 * @param title
	 * @param content
	 * @param imgurl
	 * @param url
	 */
	public void setData(String title, String content, String imgurl, String url) {
		// Each field takes its argument when JsonUtils.checkStringIsNull accepts it, and otherwise
		// a fallback: the app name for title and content, DEFAULT_SHARE_IMG for the image and
		// DEFAULT_SHARE_URL for the link. Every <br> is stripped from the title.
		shareTitle = JsonUtils.checkStringIsNull(title) ? title.replace("<br>", "") : mContext.getString(Res.getStringID("app_name"));
		shareContent = JsonUtils.checkStringIsNull(content) ? content : mContext.getString(Res.getStringID("app_name"));
		shareImg = JsonUtils.checkStringIsNull(imgurl) ? imgurl : DEFAULT_SHARE_IMG;
		if (JsonUtils.checkStringIsNull(url)) {
			shareUrl = url;
			// When ClassPathUtils.isLZ holds, a curchannel=<current channel> parameter is added
			// through Utils.getUrlAppendParam; the default URL never gets it.
			if (ClassPathUtils.isLZ(mContext)) {
				String curchannel = "curchannel=" + JStatService.getPageBean().curChannel;
				shareUrl = Utils.getUrlAppendParam(shareUrl, curchannel);
			}
		} else {
			shareUrl = DEFAULT_SHARE_URL;
		}
	}

	/**
	 * Maps a name to the index for shareByPlatFrom(int): Wechat 0, WechatMoments 1, QQ 2, and any
	 * other name, null included, 3 (Weibo).
	 */
	public void shareByPlatFrom(String platform) {
		if (SHARE_WECHAT.equals(platform)) {
			shareByPlatFrom(0);
		} else if (SHARE_WECHATMOMENTS.equals(platform)) {
			shareByPlatFrom(1);
		} else if (SHARE_QQ.equals(platform)) {
			shareByPlatFrom(2);
		} else {
			shareByPlatFrom(3);
		}
	}

	public ShareUtils setShareItemSelectListener(OnShareItemSelectListener selectListener) {
		this.selectListener = selectListener;
		return this;
	}

	/**
	 * 按平台分享
	 *
	 * @param index
	 */
	public void shareByPlatFrom(int index) {
		// The select listener can take over any index, including 4 (copy).
		if (selectListener != null && selectListener.onShareItemSelect(mContext, index)) {
			return;
		}
		switch (index) {
			case 0: // 微信
				// HomBiz.sharePlatform lists the enabled platforms: 1 enables both Wechat indexes,
				// 2 enables QQ and 3 enables Weibo. A disabled platform does nothing and shows no
				// message.
				if (HomBiz.sharePlatform.contains(1)) {
					if (!NetTools.getInstance().hasNet(mContext)) {
						ToastUtils.showLong(mContext, mContext.getString(Res.getStringID("no_net")));
					} else {
						// Only the two Wechat indexes check the client package; QQ and Weibo go
						// straight to share.
						if (!isAvilible(mContext, "com.tencent.mm")) {
							ToastUtils.showLong(mContext, mContext.getString(Res.getStringID("wechat_client_inavailable")));
							return;
						}
						// selectSharePlatform runs before share, so the listener hears of the
						// choice before the platform starts.
						selectSharePlatform();
						share(SHARE_WECHAT);
					}
				}
				break;
			case 1: // 朋友圈
				if (HomBiz.sharePlatform.contains(1)) {
					if (!NetTools.getInstance().hasNet(mContext)) {
						ToastUtils.showLong(mContext, mContext.getString(Res.getStringID("no_net")));
					} else {
						if (!isAvilible(mContext, "com.tencent.mm")) {
							ToastUtils.showLong(mContext, mContext.getString(Res.getStringID("wechat_client_inavailable")));
							return;
						}
						selectSharePlatform();
						share(SHARE_WECHATMOMENTS);
					}
				}
				break;
			case 2: // QQ
				if (HomBiz.sharePlatform.contains(2)) {
					if (!NetTools.getInstance().hasNet(mContext)) {
						ToastUtils.showLong(mContext, mContext.getString(Res.getStringID("no_net")));
					} else {
						selectSharePlatform();
						share(SHARE_QQ);
					}
				}
				break;
			case 3: // 微博
				if (HomBiz.sharePlatform.contains(3)) {
					if (!NetTools.getInstance().hasNet(mContext)) {
						ToastUtils.showLong(mContext, mContext.getString(Res.getStringID("no_net")));
					} else {
						selectSharePlatform();
						share(SHARE_SINA);
					}
				}
				break;
			case 4: // 拷贝
				// Copy puts only shareUrl on the clipboard, with no enabled or network check.
				ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(shareUrl);// 复制
				ToastUtils.toast(mContext, Res.getStringID("copy_to_clipboard"));
				break;
			default:
				break;
		}

	}

	/**
	 * 打开微信小程序
	 */
	public static void openWxMiniprogram(String wxId, String wxPager) {
		JSBCPlatForm platform = JSBCSharePlatform.getInstance().getPlatForm(ShareUtils.SHARE_WECHAT);
		platform.setShareType(JSBCPlatForm.OPEN_WXMINIPROGRAM);
		platform.setWxId(wxId);
		// An empty or null wxPager opens the root page "/".
		platform.setWxPager(TextUtils.isEmpty(wxPager) ? "/" : wxPager);
		platform.openMiniProgram();
	}

	/**
	 * 分享微信小程序
	 *
	 * @param url	链接
	 * @param wxId		小程序原始id
	 * @param wxPager	小程序页面路径
	 * @param thumbData	图片字节流
	 * @param withShareTicket 是否携带shareTicket
	 */
	public static void shareWxMiniprogram(String title, String desc, String url, String wxId, String wxPager, byte[] thumbData, boolean withShareTicket, JSBCPlatformActionListener listener) {
		// The caller's listener is set instead of platformActionListener, so results go straight
		// to the caller and never reach this class's handler.
		JSBCPlatForm platform = JSBCSharePlatform.getInstance().getPlatForm(ShareUtils.SHARE_WECHAT);
		platform.setShareType(JSBCPlatForm.SHARE_WXMINIPROGRAM);
		platform.setWxId(wxId);
		platform.setTitle(title);
		platform.setText(desc);
		platform.setUrl(url);
		platform.setWithShareTicket(withShareTicket);
		platform.setThumbData(thumbData);
		platform.setWxPager(TextUtils.isEmpty(wxPager) ? "/" : wxPager);
		platform.setPlatformActionListener(listener);
		platform.share();
	}

	/**
	 * 选择分享平台
	 */
	private void selectSharePlatform() {
		if (sharePlatformListener != null) {
			sharePlatformListener.onSelectSharePlatform();
		}
	}

	/**
	 * 查询是否安装微信
	 *
	 * @param context
	 * @return
	 */
	public static boolean checkWXInstall(Context context) {
		return isAvilible(context, "com.tencent.mm");
	}

	/**
	 * True when the package manager returns info for packageName; NameNotFoundException leaves
	 * packageInfo null, which yields false.
	 */
	private static boolean isAvilible(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null;
	}

	/**
	 * 分享
	 */
	private void share(String platpackName) {
		// A name that getPlatForm does not resolve does nothing and records no behaviour.
		JSBCPlatForm platform = JSBCSharePlatform.getInstance().getPlatForm(platpackName);
		if (platform != null) {
			platform.setActivity(mContext);
			platform.setShareType(JSBCPlatForm.SHARE_WEBPAGE);
			// Weibo gets a local JPEG path; other platforms get the remote image URL or the app
			// icon bitmap.
			if (SHARE_SINA.equals(platform.getName())) {
				platform.setText(shareTitle);
				if (JsonUtils.checkStringIsNull(shareImg)) {
					String fileName = shareImg.substring(shareImg.lastIndexOf("/"));
					String JPGPath = Configs.DEFAULT_TEMP_FOLDER + fileName.replace(".png", ".jpg").replace(".PNG", ".jpg");
					File jpgFile = new File(JPGPath);
					if (!jpgFile.exists()) {
						// 图片未缓存时先下载，完成后重新分享
						final ProgressDialog progressDialog = ProgressDialog.show(mContext, null, mContext.getString(Res.getStringID("loading")));
						progressDialog.setCancelable(true);
						progressDialog.setCanceledOnTouchOutside(false);// 不能点击外面，消失
						progressDialog.show();
						// The return below skips this share. It runs again from onLoadingComplete
						// only if the expected file now exists, so a failed or unsaved download
						// ends with the dialog gone and no share.
						ImageLoader.getInstance().loadImage(shareImg, new ImageLoadingListenerAdapter() {

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
								if (bitmap != null) {
									// Saves under the same name rule as JPGPath, so the
									// jpgFile.exists() check below finds it.
									Utils.createFile(mContext, bitmap, Configs.DEFAULT_TEMP_FOLDER, imageUri.substring(imageUri.lastIndexOf("/")).replace(".png", ".jpg").replace(".PNG", ".jpg"));
								}
								// The dialog is dismissed only while the activity is not
								// finishing.
								if (mContext != null && !((Activity) mContext).isFinishing()) {
									progressDialog.dismiss();
								}
								if (jpgFile.exists()) {
									share(platpackName);
								}
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								super.onLoadingFailed(imageUri, view, failReason);
								if (mContext != null && !((Activity) mContext).isFinishing()) {
									progressDialog.dismiss();
								}
							}
						});
						return;
					}
					platform.setImagePath(jpgFile.getPath());
				} else {
					// With no image, the app icon is written to a fixed temp file and that path is
					// used.
					platform.setImagePath(Utils.createFile(mContext, Res.getMipMapID(("app_icon")), Configs.DEFAULT_TEMP_FOLDER, "jsapp_share_pic.jpg"));
				}
				// This replaces the title text set above, so Weibo's text is the content, a space
				// and the link.
				platform.setText(shareContent + " " + shareUrl);
				platform.setUrl(shareUrl);
			} else {
				platform.setText(shareContent);
				platform.setUrl(shareUrl);
				// Non-Weibo platforms also get shareUrl as their wxPager.
				platform.setWxPager(shareUrl);
				if (!TextUtils.isEmpty(shareImg)) {
					platform.setImageUrl(shareImg);
				} else {
					platform.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), Res.getMipMapID(("app_icon"))));
				}
			}
			// Title and listener apply to every platform, so results come back through
			// platformActionListener.
			platform.setTitle(shareTitle);
			platform.setPlatformActionListener(platformActionListener);
			platform.share();
			// The id is baseId when the context is a BaseCompatActivity, and empty otherwise.
			String id = "";
			if (mContext instanceof BaseCompatActivity) {
				id = ((BaseCompatActivity) mContext).baseId;
			}
			// Records the share with the same index scheme as shareByPlatFrom: Wechat 0,
			// WechatMoments 1, QQ 2, anything else 3. This runs as soon as platform.share()
			// returns, before any callback result.
			BehaviourUtil.collectBehaviour(mContext, id, 0, 0L, "", 11, 0, 0, 0, SHARE_WECHAT.equals(platform.getName()) ? 0 : SHARE_WECHATMOMENTS.equals(platform.getName()) ? 1 : SHARE_QQ.equals(platform.getName()) ? 2 : 3, shareUrl, shareTitle);
		}
	}

	/**
	 * 调用系统分享功能，分享单张图片
	 *
	 * @param activityTitle 分享的文本内容
	 * @param msgTitle 未使用
	 * @param imgUri 分享图片的uri
	 * @param subject 分享的内容的主题描述
	 */
	public static void shareImageBySystem(Context context, String activityTitle, String msgTitle, Uri imgUri, String subject) {
		//建立分享Intent
		Intent intent = new Intent(Intent.ACTION_SEND);
		//设定分享文本标题
		intent.putExtra(Intent.EXTRA_TITLE, activityTitle + " " + subject);
		//设定分享文本内容
		intent.putExtra(Intent.EXTRA_TEXT, activityTitle + " " + subject);
		//设定分享图片
		intent.putExtra(Intent.EXTRA_STREAM, imgUri);
		//设定分享文本主题
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// Title and text both carry activityTitle and subject joined by a space; msgTitle is never
		// read.
		intent.putExtra("Kdescription", activityTitle);
		intent.setType("image/*");
		// Lets the receiving app read imgUri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// A null chooser returns silently; any exception from starting it, such as no matching
		// activity, shows a toast.
		try {
			Intent shareIntent = Intent.createChooser(intent, "Share");
			if (shareIntent == null) {
				return;
			}
			context.startActivity(shareIntent);
		} catch (Exception e) {
			Toast.makeText(context, "No sharing application available", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 调用系统分享功能，分享文本
	 * 若包名为空，则跳转系统分享图框，若有包名则直接跳转
	 *
	 * @param packageString 需要跳转的包名
	 * @param title 分享的文本内容
	 * @param content 未使用
	 * @param subject 分享的内容的主题描述
	 */
	public static void shareTextBySystem(Context context, String packageString, String title, String content, String subject) {
		// A non-empty package that is not installed stops with a toast; an empty one goes to the
		// full chooser.
		if(!TextUtils.isEmpty(packageString) && !Utils.checkAppInstall(context, packageString)){
			Toast.makeText(context, "No sharing application available", Toast.LENGTH_SHORT).show();
			return;
		}
		//建立分享Intent
		Intent intent = new Intent(Intent.ACTION_SEND);
		//设定分享文本标题
		intent.putExtra(Intent.EXTRA_TITLE, title + " " + subject);
		//设定分享文本内容
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + subject);
		//设定分享文本主题
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra("Kdescription", title);
		intent.setType("text/plain");
		// With a package set, only that app's matching activities are offered.
		if(!TextUtils.isEmpty(packageString)) {
			intent.setPackage(packageString);
		}
		try {
			Intent shareIntent = Intent.createChooser(intent, "Share");
			if (shareIntent == null) {
				return;
			}
			context.startActivity(shareIntent);
		} catch (Exception e) {
			Toast.makeText(context, "No sharing application available", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Return true to handle the index yourself and skip the default handling.
	 */
	public interface OnShareItemSelectListener {
		boolean onShareItemSelect(Context context, int index);
	}

	/**
	 * type is 0, 1 or -1, as sent through platformActionListener.
	 */
	public interface OnShareListener {
        void onShare(int type);
	}

	public interface OnSelectSharePlatformListener {
		void onSelectSharePlatform();
	}
}
