/*
 * Builds the bottom tab bar from the shared module configuration and swaps the content area to a
 * cached fragment for the selected tab. initMenu inflates one item per tab, up to five, and wires
 * each item's click to record statistics, check for a push-board tab, switch content and restyle
 * the bar. A local broadcast receiver drives the same paths from elsewhere in the app: jumping to
 * a tab, theme refresh, full-screen hiding, menu reload and the red-dot toggle. Fragments are
 * created lazily by changeMenu and kept in fragmentMap by tab index. The list in moduleList is the
 * same object as ModuleConfig.moduleBean.tabs, so indices used against either always refer to the
 * same tabs.
 */
package com.android.jsbcmasterapp.tab;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.model.ModuleBean;
import com.android.jsbcmasterapp.model.ThemeTabsBean;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.GlideApp;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.PlayerUtils;
import com.android.jsbcmasterapp.utils.RedirectUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticTabImpModel;
import com.jstv.mystat.model.JSBCStatisticTabSwitchModel;

import demo.android.com.devlib.utils.DevConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabFragment extends BaseFragment {

	private RelativeLayout bottom_menu_layout;
	private ViewGroup bottom_menu;
	private ImageView bottom_menu_bg;

	/**
	 * Cache of content fragments keyed by tab position, filled by getFragmentByReflect or the
	 * NotFoundFragment fallback and reused on every later switch to that tab.
	 */
	private Map<Integer, Fragment> fragmentMap = new HashMap<Integer, Fragment>();
	/**
	 * Stays -1 until onTabClick or a TAB_CHANGESTYLE broadcast with tab_index sets it; onTabClick
	 * compares against it before overwriting it.
	 */
	private int currentTabIndex = -1;//tab的ID
	private int image_width;
	private int image_height;
	/**
	 * Enlargement factor for the selected icon when the theme's selectScale is "1", for example 25
	 * dp times 1.8 gives a 45 dp icon.
	 */
	private float scale = 1.8f;
	private int defTabImgSize;
	/**
	 * Set in initView to the full screen width, or to the screen width minus 30 dp when
	 * bottomTabType is 1; item widths are derived from it.
	 */
	private int bottomMenuWidth;
	/**
	 * Holds the same list object as ModuleConfig.moduleBean.tabs, so the removal in initMenu also
	 * changes the shared configuration.
	 */
	private List<ModuleBean> moduleList;

	@Override
	protected int getLayoutId() {
		return R.layout.tab_fragment;
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		// The order matters: initView must resolve bottom_menu and the background views before the
		// receiver can fire or initMenu adds items to them.
		super.onViewCreated(rootView, savedInstanceState);
		initView(rootView);
		initData();
		initListener();
		initMenu(getActivity(),false);
	}

	BroadcastReceiver localReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The upload-launch action re-reports the current tab through onTabClick() without
			// changing the selection.
			if ((getActivity().getPackageName()+".uploadLaunch").equals(action)) {
				onTabClick();
				return;
			} else if ("com.android.jsbcmasterapp.localpush_showpath".equals(action)) {
				// Bounded by both the list size and the child count, because the bar holds at most
				// five items while the list can be longer.
				for (int i = 0; i < moduleList.size() && i < bottom_menu.getChildCount(); i++) {
					ModuleBean tab = moduleList.get(i);
					if (tab.extend != null) {
						if (tab.extend.globalId != null && tab.extend.globalId.equals(RedirectUtil.getShowPath(0))) {
							View mView = bottom_menu.getChildAt(i);
							// Performs a click on the matching item so that the full click path
							// runs: statistics, push-board check, content switch and restyle.
							mView.findViewById(Res.getWidgetID("menu_item")).performClick();
							return;
						}
					}
				}
				return;
			} else {
				int action_id = intent.getIntExtra("action", 0);
				switch (action_id) {
					case LocalBroadcastAction.TAB_CHANGESTYLE://切换tag
						// handleJumpTab consumes every intent with a non-empty tab_name, so the
						// code below runs for a jump only when tab_name is null or empty.
						if (handleJumpTab(intent)) {
							return;
						}
						int index = intent.getIntExtra("tab_index", -1);
						String tabName = intent.getStringExtra("tab_name");
						if (index < 0) {//如果tab_index没赋值，说明只传了tab_name
							if(!TextUtils.isEmpty(tabName)) {
								for (int i = 0; i < ModuleConfig.moduleBean.tabs.size(); i++) {
									if (!TextUtils.isEmpty(ModuleConfig.moduleBean.tabs.get(i).title)) {
										if (ModuleConfig.moduleBean.tabs.get(i).title.equals(tabName)) {
											switchContent(fragment, changeMenu(i), Res.getWidgetID("content"));
											changeMenuStyle(bottom_menu, i);
											LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("wosu_seen_heard_change_position"));
											return;
										}
									}
								}
								return;
							}
							// With no index and no usable name, the first tab flagged
							// defaultSelect is chosen; if it is a push board, checkMenuPushType
							// opens it in another activity and the content stays as it is.
							for (int i = 0; i < ModuleConfig.moduleBean.tabs.size(); i++) {
								if (ModuleConfig.moduleBean.tabs.get(i).defaultSelect == 1) {
									if (checkMenuPushType(i) == 0) {
										switchContent(fragment, changeMenu(i), Res.getWidgetID("content"));
										changeMenuStyle(bottom_menu, i);
									}
									return;
								}
							}
							return;
						}
						// The index must lie inside the tabs list because changeMenu calls
						// tabs.get(index); the field is set directly here, so onTabClick records
						// no statistics for this switch.
						currentTabIndex = index;
						switchContent(fragment, changeMenu(index), Res.getWidgetID("content"));
						changeMenuStyle(bottom_menu, index);
						break;
					case LocalBroadcastAction.REFRESTHEME://换肤
						// getTheme reapplies the bar background, and the rebuild with changeTheme
						// true keeps the highlight on currentTabIndex without replacing the shown
						// fragment.
						getTheme();
						bottom_menu.removeAllViews();
						if (AppSettingConfig.theme != null && "1".equals(AppSettingConfig.theme.selectScale)) {
							bottom_menu.getLayoutParams().height = Utils.dip2px(getActivity(), 70);
						}
						initMenu(getActivity(),true);
						break;
					case LocalBroadcastAction.CIRCLE_VISIIBLE:
						// Replies with the last red-dot state stored by showCircle as an
						// INDEX_SHOWCIRCLE broadcast, which this same receiver handles again.
						if (isVisible){
							LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.INDEX_SHOWCIRCLE).putExtra("isShow",true));
						}else {
							LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.INDEX_SHOWCIRCLE).putExtra("isShow",false));
						}
						break;
					case LocalBroadcastAction.VIDEO_FULLSCREEN://是否全屏
						boolean isFullScreen = intent.getBooleanExtra("isFullScreen", false);
						if (bottom_menu_layout != null) {
							// Both the bar container and the menu are hidden so that full-screen
							// video covers the bottom area.
							if (isFullScreen) {
								bottom_menu_layout.setVisibility(View.GONE);
								bottom_menu.setVisibility(View.GONE);
							} else {
								bottom_menu_layout.setVisibility(View.VISIBLE);
								bottom_menu.setVisibility(View.VISIBLE);
							}
						}
						break;
					case 119://重新加载菜单
						// The items must be removed first because initMenu only appends views and
						// positions them from x = 0.
						bottom_menu.removeAllViews();
						initMenu(getActivity(),true);
						break;
					case LocalBroadcastAction.INDEX_SHOWCIRCLE://显示红点
						boolean isShow = intent.getBooleanExtra("isShow", false);
						showCircle(isShow);
						break;
				}
			}
		}
	};


	/**
	 * 处理tab切换
	 **/
	private boolean handleJumpTab(Intent intent) {
		// Returns false only for a null or empty tab_name; any other name returns true, even when
		// no title matches or the matching tab is flagged defaultSelect.
		String tabName = intent.getStringExtra("tab_name");
		String childTabName = intent.getStringExtra("child_tab_name");
		Log.d("TabFragment", "[handleJumpTab] : tabName:" + tabName);
		Log.d("TabFragment", "[handleJumpTab] : childTabName:" + childTabName);
		if (tabName == null) {
			return false;
		}
		if (tabName.isEmpty()) {
			return false;
		}
		List<ModuleBean> tabs = ModuleConfig.moduleBean.tabs;
		for (int i = 0; i < tabs.size(); i++) {
			ModuleBean currentModuleBean = tabs.get(i);
			String title = currentModuleBean.title;
			if (title != null && !title.isEmpty() && title.equals(tabName)) {
				Log.d("TabFragment", "[handleJumpTab] : title:" + title);
				// A matching tab flagged defaultSelect is skipped and the loop goes on, so a jump
				// by name never targets the default tab.
				if (currentModuleBean.defaultSelect != 1) {
					if (checkMenuPushType(i) == 0) {
						// childTabName only reaches the fragment when the tab's module is
						// "wosuseenheard" and no fragment for that index is cached yet.
						switchContent(fragment, changeMenu(i, childTabName), Res.getWidgetID("content"));
						changeMenuStyle(bottom_menu, i);
					}
					return true;
				}
			}
		}
		return true;
	}

	private void initView(View rootView) {
		bottom_menu_layout = (RelativeLayout) rootView.findViewById(Res.getWidgetID("bottom_menu_layout"));
		// Type 1 uses the alternative menu view with a width 30 dp narrower than the screen, and
		// the container and content padding are left as in the layout.
		if (AppSettingConfig.bottomTabType == 1) {
			bottom_menu = getView(rootView, Res.getWidgetID("bottom_menu_other_style"));
			ViewGroup.LayoutParams params = bottom_menu.getLayoutParams();
			bottomMenuWidth = MyApplication.width-Utils.dip2px(getActivity(), 30);
			params.width = bottomMenuWidth;
		} else {
			bottom_menu = getView(rootView, Res.getWidgetID("bottom_menu"));
			bottom_menu_layout.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = bottom_menu.getLayoutParams();
			bottomMenuWidth = MyApplication.width;
			params.width = bottomMenuWidth;
			// The chained assignment gives the menu and its container the same 55 dp height in
			// pixels, and the content gets 48 dp of bottom padding.
			bottom_menu.getLayoutParams().height = bottom_menu_layout.getLayoutParams().height = Utils.dip2px(getActivity(), 55);
			View content = getView(rootView, Res.getWidgetID("content"));
			content.setPadding(0, 0, 0, Utils.dip2px(getActivity(), 48));
		}

		bottom_menu.setVisibility(View.VISIBLE);
		bottom_menu_bg = getView(rootView, Res.getWidgetID("bottom_menu_bg"));

		defTabImgSize = Utils.dip2px(getActivity(), 25);
		// Called last because it needs bottom_menu and bottom_menu_bg to be resolved already.
		getTheme();
	}

	/**
	 * Picks the bar background in this order: the configured background string as a network URL or
	 * drawable name, then the theme's bottomColor, then the drawable named "bottom", then
	 * AppSettingConfig.bottomColor; both color branches are skipped when DevConfig.isFilter is
	 * set.
	 */
	private void getTheme() {
		if (AppSettingConfig.theme != null && "1".equals(AppSettingConfig.theme.selectScale)) {
			bottom_menu.getLayoutParams().height = Utils.dip2px(getActivity(), 70);
		}
		int bgOffsetY;
		if (AppSettingConfig.theme != null){
			bgOffsetY = AppSettingConfig.theme.bgOffsetY;
		}else {
			bgOffsetY= AppSettingConfig.bgOffsetY;
		}
		// A zero offset leaves the current top margin of the background image untouched.
		if (bgOffsetY!=0){
			RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) bottom_menu_bg.getLayoutParams();
			margin.topMargin = bgOffsetY;
		}
		String urlStr = AppSettingConfig.getBottomBarBg();
		if (JsonUtils.checkStringIsNull(urlStr)) {
			if (Utils.isNetResource(urlStr)) {
				GlideApp.with(bottom_menu_bg)
						.load(urlStr)
						.addListener(drawableRequestListener)
						.into(bottom_menu_bg);
			} else {
				GlideApp.with(bottom_menu_bg)
						.load(Res.getDrawableID(urlStr))
						.addListener(drawableRequestListener)
						.into(bottom_menu_bg);
			}
		}else if (AppSettingConfig.theme != null && !TextUtils.isEmpty(AppSettingConfig.theme.bottomColor)&& !DevConfig.isFilter) {
			bottom_menu_layout.setBackgroundColor(Color.parseColor(AppSettingConfig.theme.bottomColor));
		}else if (Res.getDrawableID("bottom") > 0) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Res.getDrawableID("bottom"));
			bottom_menu_bg.setImageBitmap(bitmap);
			setBottomMenuBgParam(bitmap.getWidth(),bitmap.getHeight());
		} else if (!TextUtils.isEmpty(AppSettingConfig.bottomColor)&& !DevConfig.isFilter) {
			bottom_menu_layout.setBackgroundColor(AppSettingConfig.getBottomColor());
		}
	}

	/**
	 * Resizes the background once Glide has the image; returning false lets Glide still set the
	 * drawable into the view itself.
	 */
	private RequestListener<Drawable> drawableRequestListener = new RequestListener<Drawable>() {
		@Override
		public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
			return false;
		}

		@Override
		public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
			int w = resource.getIntrinsicWidth();
			int h = resource.getIntrinsicHeight();
			setBottomMenuBgParam(w,h);
			return false;
		}
	};

	/**
	 * Scales the background to the screen width while keeping its aspect ratio, so w must be
	 * positive; for example, a 750x150 image on a 1080 px screen gives 1080*150/750 = 216 px.
	 */
	private void setBottomMenuBgParam(int w,int h) {
		int barHeight = bottom_menu_layout.getLayoutParams().height;
		int bgHeight = MyApplication.width*h/w;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom_menu_bg.getLayoutParams();
		params.height = bgHeight;
		Log.i("bottom_menu_bg",bgHeight+","+barHeight);
		// With a 165 px bar, the 216 px image gets bottomMargin 165 - 216 = -51, and a bar at
		// least as tall as the image keeps its margin.
		if (bgHeight>barHeight){
			params.bottomMargin = barHeight-bgHeight;
		}
	}

	private void initListener() {
		// Registers the shared local broadcast action, the show-path push action and the
		// package-specific upload-launch action, all handled by localReceiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.android.jsbcmasterapp.localbroadcast_action");
		intentFilter.addAction("com.android.jsbcmasterapp.localpush_showpath");
		intentFilter.addAction(getActivity().getPackageName()+".uploadLaunch");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(localReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in initListener so that it no longer runs after the
		// fragment is destroyed.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localReceiver);
		super.onDestroy();
	}

	private boolean isHavePersonTop = false;

	/**
	 * Builds one item per tab for the first five tabs, then selects the default tab or, on a theme
	 * rebuild, restores the current one.
	 */
	private void initMenu(Context context,boolean changeTheme) {
		final int itemLeft;
		moduleList = ModuleConfig.moduleBean.tabs;
		if (moduleList == null || moduleList.isEmpty()) {
			return;
		}
		int size = moduleList.size();

		//查找用户中心
		for(int i = 0; i < size; i++) {
			ModuleBean tab = moduleList.get(i);
			if (AppSettingConfig.personalCenterLocation == 1 || AppSettingConfig.personalCenterLocation == 2){
				if (!TextUtils.isEmpty(tab.moduleName)){
					if (tab.moduleName.contains("user")){
						moduleList.remove(i);
						break;
					}
				}
			}
		}
		// Tabs past the fifth get no item, so bar children and list entries match only up to this
		// count.
		int count = Math.min(5, moduleList.size());
		itemLeft = 0;
		int todefaultItemIndex = 0;
		int itemWidth;
		int leftTemp = itemLeft;
		//itemIndex 为按钮下标
		ThemeTabsBean themeTabsBean=null;
		// Theme settings come from theme.tabs by position, otherwise from themeTabs only when its
		// size equals the item count; otherwise the item uses the plain layout and an equal width.
		for(int itemIndex=0; itemIndex < count; itemIndex++) {
			ModuleBean data = moduleList.get(itemIndex);
			if(AppSettingConfig.theme!=null&&AppSettingConfig.theme.tabs!=null&&itemIndex<AppSettingConfig.theme.tabs.size()){
				themeTabsBean = AppSettingConfig.theme.tabs.get(itemIndex);
			}else if (AppSettingConfig.themeTabs != null && AppSettingConfig.themeTabs.size() == count&&itemIndex<AppSettingConfig.themeTabs.size()) {
				themeTabsBean = AppSettingConfig.themeTabs.get(itemIndex);
			}else {
				themeTabsBean=null;
			}
			View view;
			final LayoutInflater inflater = LayoutInflater.from(context);
			// Only a themed tab with type 1 gets the Lottie layout, so initLottieRes always
			// receives a non-null themeTabsBean.
			if (themeTabsBean!=null&&themeTabsBean.type==1){
				view = inflater.inflate(Res.getLayoutID("index_bottom_menu_lottie_item"), null);
			}else {
				view = inflater.inflate(Res.getLayoutID("index_bottom_menu_item"), null);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			View menu_item_content = view.findViewById(Res.getWidgetID("menu_item_content"));

			View menu_item = view.findViewById(Res.getWidgetID("menu_item"));
			ImageView bg_view = view.findViewById(Res.getWidgetID("bg_view"));
			View menu_img = view.findViewById(Res.getWidgetID("menu_img"));

			if (themeTabsBean!=null){
				// With a 1080 px bar, widthScale 0.25 gives 270 px; without theme settings each of
				// five items gets 1080/5 = 216 px.
				itemWidth=params.width = (int) (bottomMenuWidth*themeTabsBean.widthScale);
				if (!TextUtils.isEmpty(themeTabsBean.backgroundImage)){
					bg_view.setVisibility(View.VISIBLE);
					if (themeTabsBean.bgWidth>0&&themeTabsBean.bgHeight>0){
						menu_item.getLayoutParams().width = Utils.dip2px(getActivity(), themeTabsBean.bgWidth);
						menu_item.getLayoutParams().height = Utils.dip2px(getActivity(), themeTabsBean.bgHeight);
					}

					if (themeTabsBean.offsetY!=0){
						RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) menu_item.getLayoutParams();
						margin.topMargin = Utils.dip2px(context, themeTabsBean.offsetY);
					}

					if (Utils.isNetResource(themeTabsBean.backgroundImage)){
						GlideApp.with(bg_view)
								.load(themeTabsBean.backgroundImage)
								.into(bg_view);
					}else if (Res.getDrawableID(themeTabsBean.backgroundImage)>0){
						GlideApp.with(bg_view)
								.load(Res.getDrawableID(themeTabsBean.backgroundImage))
								.into(bg_view);
					}
				}
			}else {
				itemWidth=params.width = bottomMenuWidth /count;
			}

			view.setLayoutParams(params);
			// Items are placed absolutely by accumulated width rather than by the parent's layout,
			// so the widths set above decide each item's x position.
			view.setX(leftTemp);
			leftTemp +=itemWidth;
			bottom_menu.addView(view);

			String local_res=null;
			// A Lottie icon prefers the theme's selectArray entry at the same position, then an
			// asset named after the tab icon with ".json"; with neither it gets no animation.
			if (menu_img instanceof LottieAnimationView){
				String moduleName =Utils.exChange(data.getTabIcon(true));
				if (AppSettingConfig.theme!=null&&AppSettingConfig.theme.selectArray!=null&&AppSettingConfig.theme.selectArray.size()>itemIndex){
					local_res = AppSettingConfig.theme.selectArray.get(itemIndex);
				}
				if (!TextUtils.isEmpty(local_res)){
					initLottieRes(themeTabsBean,data,menu_img,local_res);
				}else if (!TextUtils.isEmpty(moduleName)&&Utils.checkAssetsFile(getActivity(),moduleName+".json")){
					initLottieRes(themeTabsBean,data,menu_img,moduleName+".json");
				}
			}
			initMenu(view,data,itemIndex);

			// Loop values are copied into locals so that the click listener captures this item's
			// index and theme.
			int finalItemIndex = itemIndex;
			ThemeTabsBean finalThemeTabsBean = themeTabsBean;
			menu_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On a non-looping animation, a tap cancels a delayed start that is still
					// pending and clears the stored runnable.
					if (menu_img instanceof LottieAnimationView) {
						if(finalThemeTabsBean==null||finalThemeTabsBean.loop!=1){
							if (data.runnable!=null){
								menu_img.removeCallbacks(data.runnable);
								data.runnable=null;
							}
						}
					}

					// Statistics are recorded before the push check, so a push-board tab is
					// reported even though it opens another activity and leaves the bar unchanged.
					onTabClick(finalItemIndex);

					if (1 == checkMenuPushType(finalItemIndex)) {
						return;
					}
					switchContent(fragment, changeMenu(finalItemIndex), Res.getWidgetID("content"));
					changeMenuStyle(bottom_menu, finalItemIndex);
					Intent intent = new Intent("com.android.jsbcmasterapp.index_bottom_ad_action");
					// Tells listeners of the bottom ad action whether the tapped tab is the
					// configured default tab.
					intent.putExtra("isShow", data.defaultSelect == 1 ?true : false);
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

				}
			});

			//默认选中的tab
			if (data.extend!=null&&data.extend.globalId!=null&&data.extend.globalId.equals(RedirectUtil.getShowPath(0)) ) {
				todefaultItemIndex = itemIndex;
				AppSettingConfig.defaultSelect = todefaultItemIndex;
			}
			if (data.defaultSelect==1){
				todefaultItemIndex = itemIndex;
				AppSettingConfig.defaultSelect = todefaultItemIndex;
			}
		}
		// On a rebuild the tab already shown keeps its highlight and no new tab is reported.
		if (changeTheme && currentTabIndex >= 0 && currentTabIndex < count) {
			changeMenuStyle(bottom_menu, currentTabIndex);
			return;
		}
		// A push-board default highlights nothing and shows no fragment, yet onTabClick below
		// still records it and moves currentTabIndex to it.
		if (checkMenuPushType(todefaultItemIndex) == 0) {

			changeMenuStyle(bottom_menu, todefaultItemIndex);
			// A theme rebuild without a valid current tab only restyles, since the content
			// fragment is already shown.
			if (!changeTheme) {
				changeFragment(todefaultItemIndex);
			}
		}
		onTabClick(todefaultItemIndex);
	}

	/**
	 * Network animations are cached under a key made of the theme URL's file name without
	 * extension, then "_" and the tab icon, for example "theme_a_home"; if the theme URL does not
	 * parse, the catch uses the tab icon alone.
	 */
	private void initLottieRes(ThemeTabsBean themeTabsBean,ModuleBean data, View menu_img, String local_res) {
		LottieAnimationView lav = (LottieAnimationView) menu_img;
		if (Utils.isNetResource(local_res)) {
			try {
				String cutName;
				String url = AppSettingConfig.themeUrl;
				cutName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."))+"_"+data.tabIcon;
				lav.setAnimationFromUrl(local_res,cutName);
			} catch (Exception e) {
				lav.setAnimationFromUrl(local_res,data.tabIcon);
			}
		}else {
			lav.setAnimation(local_res);
		}

		// The order of checks sets the priority: looping beats a delayed start, which beats
		// autoplay.
		if(themeTabsBean.loop==1){
			lav.loop(true);
			lav.playAnimation();
		}else if(themeTabsBean.animationDelay>0){
			// The delay is configured in seconds, so 2 becomes 2000 ms; the runnable is stored in
			// data.runnable so that a tap can cancel it.
			long delayTime = themeTabsBean.animationDelay* 1000;
			menu_img.postDelayed(data.runnable = new Runnable() {
				@Override
				public void run() {
					lav.playAnimation();
					lav.addAnimatorListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// After one forward run the listener removes itself, flips the
							// playback direction and plays once more, so the icon animates forward
							// and then back.
							lav.removeAllAnimatorListeners();
							lav.reverseAnimationSpeed();
							lav.playAnimation();
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					});
					data.runnable = null;
				}
			}, delayTime);
		}else if(themeTabsBean.autoPlay==1){
			lav.playAnimation();
		}
		RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) menu_img.getLayoutParams();
		// Without a theme, the icon gets a 5 dp top margin; with a theme, no margin.
		margin.topMargin = AppSettingConfig.theme==null? Utils.dip2px(getActivity(), 5):0;
	}

	public void onTabClick() {
		// Records the current tab again; sameTab is reported as true and no impression event is
		// sent.
		onTabClick(currentTabIndex);
	}

	/**
	 * tab 点击事件分发
	 *
	 * @param index tab位置的下表
	 */
	public void onTabClick(int index) {
		if (moduleList == null || index < 0 || index >= moduleList.size()) {
			return;
		}
		ModuleBean bean = moduleList.get(index);
		boolean isPushBoard = bean.pushBoard;
		// Push-board tabs with a global id skip the switch event because their content opens in
		// another activity; sameTab carries the Chinese yes/no strings.
		if (!isPushBoard || bean.extend == null || TextUtils.isEmpty(bean.extend.globalId)) {
			JSBCStatisticTabSwitchModel tabSwitchModel = new JSBCStatisticTabSwitchModel();
			tabSwitchModel.curTab = JStatService.getPageBean().curTab;

			tabSwitchModel.toTab = bean.title;
			tabSwitchModel.tabLvl = 1;
			tabSwitchModel.sameTab = (index == currentTabIndex) ? "是" : "否";
			if (currentTabIndex != -1) {
				// The entrance is read from currentTabIndex before it is overwritten at the end of
				// this method.
				tabSwitchModel.entrance = moduleList.get(currentTabIndex).title;
			}
			BehaviourUtil.collectBehaviour(getActivity(), tabSwitchModel);
		}

		//从不同tab切换才需要使用tabImp
		if (index != currentTabIndex) {
			JSBCStatisticTabImpModel impModel = new JSBCStatisticTabImpModel();
			impModel.fromTab = JStatService.getPageBean().curTab;
			impModel.curTab = bean.title;
			impModel.tabLvl = 1;
			BehaviourUtil.collectBehaviour(getActivity(), impModel);

			JStatService.getPageBean().curTab = bean.title;
			JStatService.getPageBean().curChannel = "";
		}

		currentTabIndex = index;
	}

	/**
	 * 检查按钮的推送类型
	 *
	 * @param itemIndex tab位置的下表
	 * @return 1 查看推送内容 0、不是推送
	 */
	private int checkMenuPushType(int itemIndex) {
		// Opening the push-board node page is a side effect of this check, so callers must not
		// switch content when it returns 1.
		ModuleBean moduleBean = ModuleConfig.moduleBean.tabs.get(itemIndex);
		if (moduleBean != null && moduleBean.pushBoard && moduleBean.extend != null && !TextUtils.isEmpty(moduleBean.extend.globalId)) {
			ActivityRedirectUtils.startActivity(getActivity(), new Intent(getActivity(), CommonActivity.class).putExtra("fragment_path", "com.android.jsbcmasterapp.navitems.NodesFragment").putExtra("id", moduleBean.extend.globalId));
			return 1;
		}
		return 0;
	}

	private void changeFragment(int itemIndex) {
		// Stores the result in the inherited fragment field, which later switchContent calls and
		// dispatchBackEvent use.
		fragment = changeMenu(itemIndex);
		changeContent(fragment, Res.getWidgetID("content"));
	}

	private void initMenu(View view, ModuleBean data,int itemIndex) {
		TextView item_text = view.findViewById(Res.getWidgetID("menu_text"));
		View item_img = view.findViewById(Res.getWidgetID("menu_img"));
		// The image size fields are measured from the first item only, before later items are
		// configured.
		if (itemIndex == 0) {
			image_width = WidgetController.getHeight(item_img);
			image_height = WidgetController.getWidth(item_img);
		}

		item_text.setText(data.title);
		if (data.hideTitle){
			item_text.setVisibility(View.GONE);
		}else {
			item_text.setVisibility(View.VISIBLE);
		}
		if (DevConfig.isFilter) {
			item_text.setTextColor(Res.getColor("list_news_title_light"));
		} else {
			if (!TextUtils.isEmpty(AppSettingConfig.tabTextColor)) {
				item_text.setTextColor(AppSettingConfig.getTabTextColor());
			}
		}
		// The tag holds the tab's ModuleBean so that code holding the item view can reach its
		// data.
		view.setTag(data);
	}

	public void changeImageSize(View imageView, int width, int height) {
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		imageView.setLayoutParams(layoutParams);
	}

	private Fragment changeMenu(int index) {
		return changeMenu(index, null);
	}

	private Fragment changeMenu(int index, String childTabName) {
		// The shared player is released on every tab change, even when the cached fragment is
		// returned again.
		PlayerUtils.getInstance().release();//释放播放器

		Fragment fragment = fragmentMap.get(index);
		ModuleBean moduleBean = ModuleConfig.moduleBean.tabs.get(index);
		int nodeType = moduleBean.nodeType;
		String moduleName = moduleBean.moduleName;
		String globalId = moduleBean.extend == null ? null : moduleBean.extend.globalId;

		Bundle bundle;
		// A positive nodeType always maps to CommonTabFragment; its globalId must parse as an
		// integer, and this parse sits outside the try below.
		if (nodeType > 0) {
			if (fragment == null) {
				bundle = new Bundle();
				bundle.putBoolean("isShowTopLine", true);
				bundle.putInt("globalId", globalId != null ? Integer.parseInt(globalId) : 0);
				bundle.putInt("nodeType", nodeType);
				bundle.putString("title", moduleBean.title);
				fragment = getFragmentByReflect(index, "com.android.jsbcmasterapp.fragment.CommonTabFragment", bundle);
			}
		} else if (fragment == null) {
			try {
				bundle = new Bundle();
				// A null moduleName, a module missing from modulesMap or a failed instantiation
				// lands in the catch, which caches a NotFoundFragment for that index.
				switch (moduleBean.moduleName) {
					case "home":
						bundle.putString("id", globalId);
						break;
					case "subscription":
					case "sectionlist":
					case "sectionlistgoverment":
					case "pubservices":
						bundle.putString("id", globalId);
						bundle.putString("globalId", globalId);
						bundle.putBoolean("isShowTop", true);
						bundle.putString("title", moduleBean.title);
						break;
					case "policy":
						bundle.putBoolean("isShow", true);
						bundle.putString("title", moduleBean.title);
						break;
					case "navitems":
						bundle.putString("id", globalId);
						bundle.putInt("isNeedParent", 1);
						bundle.putBoolean("isShowTopLine", true);
						break;
					case "user":
						bundle.putBoolean("isShowClose", false);
						break;
					// No break here, so "wosuseenheard" adds the child tab name and then also
					// receives the default arguments.
					case "wosuseenheard":
						// 传递子tab名称，随后继续使用默认参数
						bundle.putString("child_tab_name", childTabName);
					default:
						bundle.putBoolean("isShowTop", true);
						bundle.putString("globalId", globalId);
						bundle.putString("title", moduleBean.title);
						bundle.putBoolean("isHideSearch", true);
						break;
				}
				fragment = getFragmentByReflect(index, ModuleConfig.modulesMap.get(moduleName).vcClassName, bundle);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					BaseFragment notFoundFragment = (BaseFragment) Fragment.instantiate(getActivity(), "com.android.jsbcmasterapp.fragment.NotFoundFragment");
					fragmentMap.put(index, notFoundFragment);
					fragment = notFoundFragment;
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		((BaseFragment) fragment).setModule(moduleName, moduleBean.getStyle());
		return fragment;
	}

	private BaseFragment getFragmentByReflect(int index, String className, Bundle bundle) {
		// Instantiates the fragment by class name with the given arguments, marks it as a home
		// fragment and caches it under the tab index.
		BaseFragment fragment = (BaseFragment) BaseFragment.instantiate(getActivity(), className, bundle);
		fragment.is_home_fragment = true;
		fragmentMap.put(index, fragment);
		return fragment;
	}

	private void changeMenuStyle(ViewGroup linearLayout, int index) {
		// Children and list entries are paired by position, which holds because initMenu adds
		// items in list order.
		for (int childIndex = 0; childIndex < linearLayout.getChildCount(); childIndex++) {
			ModuleBean tab = moduleList.get(childIndex);
			View view = linearLayout.getChildAt(childIndex);
			TextView item_text = (TextView) view.findViewById(Res.getWidgetID("menu_text"));
			View item_img = view.findViewById(Res.getWidgetID("menu_img"));
			if (DevConfig.isFilter) {
				item_text.setTextColor(Res.getColor("list_news_title_light"));
			} else {
				// The selected item uses the selected tab color and the others use the normal one,
				// unless DevConfig.isFilter forces the filter color.
				item_text.setTextColor(childIndex == index ? AppSettingConfig.getsTabTextColor() : AppSettingConfig.getTabTextColor());
			}

			setMenuImg(item_img,tab,childIndex,index);
		}
	}

	private void setMenuImg(View menuImg, ModuleBean tab,int childIndex, int index) {
		String urlStr;
		if (AppSettingConfig.theme != null&&AppSettingConfig.theme.selectArray!=null && AppSettingConfig.theme.unselectArray!=null) {
			// Uses the theme's select or unselect image at the same position, or null when that
			// array is shorter than the tab count.
			urlStr = childIndex == index ?(childIndex < AppSettingConfig.theme.selectArray.size() ? AppSettingConfig.theme.selectArray.get(childIndex) : null):(childIndex < AppSettingConfig.theme.unselectArray.size() ? AppSettingConfig.theme.unselectArray.get(childIndex) : null);
			if (JsonUtils.checkStringIsNull(urlStr)){
				// Lottie icons are left as they are here, so theme images only apply to plain
				// image items.
				if (!(menuImg instanceof LottieAnimationView)){
					Glide.with(this).load(urlStr).into((ImageView) menuImg);
					resetThemeMenuImgSzie(menuImg,tab, childIndex == index,AppSettingConfig.theme.selectScale);
				}
			}else {
				changeMenuBtnImg(menuImg,tab,childIndex,index);
			}
		}else {
			changeMenuBtnImg(menuImg,tab,childIndex,index);
		}
	}

	private void resetThemeMenuImgSzie(View menuImg,ModuleBean tab, boolean onSelect,String selectScale){
		ViewGroup.LayoutParams layoutParams = menuImg.getLayoutParams();
		if (tab.hideTitle){
			// A tab with a hidden title gets a 45 dp icon whether it is selected or not.
			layoutParams.width = layoutParams.height =  Utils.dip2px(getActivity(), 45);
			menuImg.setLayoutParams(layoutParams);
		}else if ("1".equals(selectScale)) {
			// With a 25 dp default at 3x density (75 px), the selected icon becomes 135 px and the
			// others stay 75 px.
			changeImageSize(menuImg, (int) (onSelect ? (defTabImgSize * scale) : defTabImgSize), (int) (onSelect? (defTabImgSize * scale) : defTabImgSize));
		} else {
			changeImageSize(menuImg, defTabImgSize, defTabImgSize);
		}
	}

	private boolean isVisible=false;

	private void changeMenuBtnImg(View menuImg,ModuleBean tab, int childIndex, int index) {
		String prefix = "select_";
		if (index != childIndex) {
			prefix = "unselect_";
		}
		int res_id = Res.getDrawableID(prefix + Utils.exChange(tab.getTabIcon(true)));
		// Two candidate drawables are built, one from the converted icon name and one from the raw
		// icon name, and the raw one wins when it exists.
		int res_id2 = Res.getDrawableID(childIndex == index ? "select_"+tab.getTabIcon(false) : "unselect_"+tab.getTabIcon(false));

		if (!(menuImg instanceof LottieAnimationView)){
			((ImageView) menuImg).setImageResource(res_id2>0?res_id2: res_id);
			if (tab.hideTitle){
				Utils.resetViewSize(menuImg, Utils.dip2px(getActivity(), 45), Utils.dip2px(getActivity(), 45));
			}else {
				Utils.resetViewSize(menuImg, Utils.dip2px(getActivity(), 25), Utils.dip2px(getActivity(), 25));
			}
		}else if (childIndex != index) {
			if (tab.isSelect) {
			}
		}
		// Records the selection state on the tab bean for later restyles.
		tab.isSelect=childIndex == index;
	}

	@Override
	public boolean dispatchBackEvent() {
		// Offers the back event to the current content fragment first and reports whether it
		// consumed it.
		if (fragment != null && ((BaseFragment) fragment).dispatchBackEvent()) {
			return true;
		}
		return false;
	}

	private void initData() {
	}

	//显示个人中心红点
	private void showCircle(boolean isShow) {
		// The state is stored in isVisible for CIRCLE_VISIIBLE replies, then each "user" tab that
		// has an item with a tv_circle view shows or hides it; list position i is assumed to be
		// bar child i.
		if(ModuleConfig.moduleBean!=null) {
			isVisible = isShow;
			moduleList = ModuleConfig.moduleBean.tabs;
			if (moduleList == null || moduleList.isEmpty()) {
				return;
			}
			for (int i = 0; i < moduleList.size(); i++) {
				if (TextUtils.isEmpty(moduleList.get(i).moduleName)) {
					continue;
				}
				if (!moduleList.get(i).moduleName.equals("user")) {
					continue;
				}
				if (bottom_menu.getChildAt(i)==null){
					continue;
				}
				if (bottom_menu.getChildAt(i).findViewById(Res.getWidgetID("tv_circle"))==null){
					continue;
				}
				if (isShow) {
					bottom_menu.getChildAt(i).findViewById(Res.getWidgetID("tv_circle")).setVisibility(View.VISIBLE);
				} else {
					bottom_menu.getChildAt(i).findViewById(Res.getWidgetID("tv_circle")).setVisibility(View.GONE);
				}
			}
		}

	}
}
