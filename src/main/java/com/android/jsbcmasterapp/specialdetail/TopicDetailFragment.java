/*
 * Shows one topic: a collapsing app bar with a cover image, a list header with a summary and title
 * links, and a list of grouped news. onViewCreated binds the views, wires the toolbar, scroll and
 * reload listeners, then calls refreshData. refreshData checks the network and requests the topic
 * by the "id" argument. Its callback stores the result in detailBean and fills the header, cover
 * and adapter, or shows the empty view. share reads detailBean, so it does nothing until a request
 * has returned a bean. Lifecycle overrides pause and resume playback and log one behaviour record
 * when the fragment is destroyed.
 */
package com.android.jsbcmasterapp.specialdetail;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonDetailActivity;
import com.android.jsbcmasterapp.activity.topic.TopicAllNewsActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.specialdetail.adapter.TopicDetailAdapter;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.PlayerUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.EmptyView;
import com.android.jsbcmasterapp.view.LoadingView;
import com.android.jsbcmasterapp.view.MultipleTextView;
import com.android.jsbcmasterapp.view.share.ShareDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TopicDetailFragment extends BaseFragment{
	public static final String TAG = "specialdetail";
	private XRecyclerView listview;
	private Toolbar toolbar;
	private CollapsingToolbarLayout collapsing_toolbar_layout;
	private TopicDetailBean detailBean;
	private TopicDetailAdapter adapter;
	private ShareDialog shareDialog;
	private String id;
	private TextView title_tv,dec_textview;
	private EmptyView empty_view;
	private ItemGifColorFilterImageView news_img,news_header_img;
	private AppBarLayout barlayout;
	private ImageView share_btn;
	/**
	 * Set on the first onDestroy so the behaviour record is logged at most once per instance.
	 */
	public boolean isDestory =false;
	private LoadingView loadingview;
	private MultipleTextView topic_titles;
	private int titleColor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Res.getLayoutID("topic_index_layout"), container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The fragment must be created with arguments holding "id"; the same id keys the detail
		// request and the behaviour record in onDestroy.
		id = getArguments().getString("id");
		titleColor = getResources().getColor(Res.getColorID("list_title_color"));
		barlayout = (AppBarLayout) getView(view, Res.getWidgetID("barlayout"));
		title_tv = (TextView) getView(view, Res.getWidgetID("title_tv"));
		collapsing_toolbar_layout = (CollapsingToolbarLayout) getView(view, Res.getWidgetID("collapsing_toolbar_layout"));
		toolbar = (Toolbar) getView(view, Res.getWidgetID("toolbar"));
		share_btn = (ImageView) getView(view, Res.getWidgetID("share_btn"));
		loadingview = (LoadingView) getView(view, Res.getWidgetID("loadingview"));
		news_img = (ItemGifColorFilterImageView) getView(view, Res.getWidgetID("news_img"));
		listview = (XRecyclerView) getView(view, Res.getWidgetID("listview"));

		ViewTool.setListviewStyleVertical(getActivity(), listview);
		listview.setPullRefreshEnabled(false);
		listview.setLoadingMoreEnabled(false);
		// The header is inflated with no parent and added to the list, so dec_textview,
		// topic_titles and news_header_img are looked up in headView rather than in view.
		View headView = View.inflate(getActivity(), Res.getLayoutID("topic_detail_head_layout"), null);
		listview.addHeaderView(headView);
		dec_textview = (TextView) getView(headView, Res.getWidgetID("dec_textview"));;
		topic_titles = (MultipleTextView) getView(headView, Res.getWidgetID("topic_titles"));;
		empty_view = (EmptyView) getView(view, Res.getWidgetID("empty_view"));
		empty_view.setEmptyViewImg(Res.getMipMapID("icon_no_data"));
		news_header_img = (ItemGifColorFilterImageView) getView(headView, Res.getWidgetID("news_header_img"));
		// Under any other host activity the toolbar and app bar are hidden and the cover is shown
		// in the list header instead.
		if (!(getActivity() instanceof TopicDetailActivity) && !(getActivity() instanceof CommonDetailActivity)) {
			toolbar.setVisibility(View.GONE);
			barlayout.setVisibility(View.GONE);
			news_header_img.setVisibility(View.VISIBLE);
		}
		// The host must be an AppCompatActivity, and setSupportActionBar has to run before
		// getSupportActionBar is used; the up arrow is shown only inside TopicDetailActivity.
		AppCompatActivity mActivity = (AppCompatActivity) getActivity();
		mActivity.setSupportActionBar(toolbar);
		mActivity.getSupportActionBar().setHomeButtonEnabled(true);
		mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(getActivity() instanceof TopicDetailActivity);
		mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationIcon(Res.getMipMapID("btn_back_white"));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		// Tapping the toolbar scrolls the list back to the top
		toolbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listview.smoothScrollToPosition(0);
			}
		});

		barlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

			// 0 means fully expanded, 1 fully collapsed and 2 in between; starting at 3 makes the
			// first callback at either end apply its icons.
			private int mCurrentState = 3;

			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Collapse fraction, e.g. offset -150 with a scroll range of 300 gives 0.5, so the
				// scrim is white at half alpha.
				float cut = Math.abs(verticalOffset*1.0f)/appBarLayout.getTotalScrollRange();
				// White, with its alpha following the collapse fraction.
				collapsing_toolbar_layout.setContentScrimColor(Utils.changeAlpha(Color.WHITE, cut));
				// Icons change only when the state changes, not on every scroll frame: white icons
				// over the expanded cover, dark icons plus the title once collapsed.
				if (verticalOffset == 0) {
					if (mCurrentState != 0) {
						toolbar.setNavigationIcon(Res.getMipMapID("btn_back_white"));
						share_btn.setImageResource(Res.getMipMapID("btn_back_more"));
						title_tv.setVisibility(View.GONE);
					}
					mCurrentState = 0;
				} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
					if (mCurrentState != 1) {
						toolbar.setNavigationIcon(Res.getMipMapID("icon_detail_back"));
						share_btn.setImageResource(Res.getMipMapID("icon_more"));
						title_tv.setVisibility(View.VISIBLE);
					}
					mCurrentState = 1;
				} else {
					mCurrentState = 2;
				}
			}
		});
		// Reload from the empty view reruns the whole request and rebind.
		empty_view.reloadListener = new EmptyView.OnReloadListener() {
			
			@Override
			public void onReload() {
				refreshData();
			}
		};
		getView(view, Res.getWidgetID("share_btn")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share();
			}
		});
		loadingview.loading(true);
		refreshData();
	}
	
	private void refreshData() {
		// With no network the bar collapses, the network warning shows and no request is made, so
		// detailBean keeps its earlier value.
		if (!NetTools.getInstance().hasNet(getActivity())) {
			loadingview.loading(false);
			barlayout.setExpanded(false);
			empty_view.showEmptyView(0, Res.getString("net_warning"));
			empty_view.setEmptyViewImg(Res.getMipMapID("icon_no_net"));
			return;
		}
		
		SpecialetailBiz.getInstance().topicDetail(getActivity(),id, new OnHttpRequestListener<TopicDetailBean>() {
			@Override
			public void onResult(int code, String message, final TopicDetailBean bean) {
				// Stored even when null, so after a failed refresh share does nothing.
				detailBean = bean;
				loadingview.loading(false);
				if(bean != null){
					empty_view.showEmptyView(-1, null);
					dec_textview.setText(bean.summary);
					// When JsonUtils.checkStringIsNull accepts articleCover the bar expands and
					// the title hides. Otherwise the bar stays collapsed with the title shown, and
					// list nested scrolling is turned off.
					if(JsonUtils.checkStringIsNull(bean.articleCover)){
						barlayout.setExpanded(true);
						title_tv.setVisibility(View.GONE);
					}else{
						barlayout.setExpanded(false);
						title_tv.setVisibility(View.VISIBLE);
						listview.setNestedScrollingEnabled(false);
						toolbar.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								// Asks the parent not to intercept touches that start on the
								// toolbar; returning false still lets the toolbar handle the
								// event.
								toolbar.getParent().requestDisallowInterceptTouchEvent(true);
								return false;
							}
						});
					}
					title_tv.setText(bean.title);
					// The bar and both cover views get height width*419/750 in integer math, e.g.
					// width 1080 gives 603.
					if(!TextUtils.isEmpty(bean.articleCover)){
						ViewGroup.LayoutParams layoutParams = barlayout.getLayoutParams();
						layoutParams.height = MyApplication.width * 419 / 750;
						barlayout.setLayoutParams(layoutParams);
						setLay(bean,news_img);
						setLay(bean,news_header_img);
					}
					
					//标题集
					topic_titles.setTextViews(bean.titleList == null ? 0 : bean.titleList.size(), new MultipleTextView.OnSetTextValueListener() {
						
						// Positions run from 0 to the count passed above; a null titleList gives a
						// count of 0, so this is never called for it.
						@Override
						public void onSetTextValue(int position, TextView tv) {
							tv.setText(bean.titleList.get(position).title);
						}
					});
					
					topic_titles.setOnMultipleTVItemClickListener(new MultipleTextView.OnMultipleTVItemClickListener() {
						
						@Override
						public void onMultipleTVItemClick(View v, int position) {
							// Opens the news list for the tapped title. FLAG_ACTIVITY_SINGLE_TOP
							// reuses that activity if it is already on top, and it slides in from
							// the right.
							NewsListBean newsBean = bean.titleList.get(position);
							startActivity(new Intent(getActivity(), TopicAllNewsActivity.class)
							.putExtra("globalId_string", newsBean._id)
							.putExtra("channelid", newsBean.getGlobalId())
							.putExtra("title", newsBean.title)
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
							getActivity().overridePendingTransition(R.anim.right_slide_in,0);
						}
					});
					
					// Nothing is prepared when there are no groups; the adapter below is still
					// built from that list.
					if(bean.topicList == null || bean.topicList.size() == 0){
						
					}else{
						for(int i = 0;i<bean.topicList.size();i++){
							// Each group entry is cast to TopicDetailBean; null groups and groups
							// with empty lists are skipped.
							TopicDetailBean topicBean = (TopicDetailBean) bean.topicList.get(i);
							if(topicBean ==null || topicBean.topicList.size() == 0){
								continue;
							}
							// Each group's list is replaced by the result of
							// NewsHolderUtil.setRefreshData before it reaches the adapter.
							topicBean.topicList = NewsHolderUtil.setRefreshData(false, null, topicBean.topicList);
						}
					}
					
					// Each successful refresh builds a new adapter that replaces the previous one.
					adapter = new TopicDetailAdapter(getActivity(), bean.topicList);
					listview.setAdapter(adapter);
				}else{
					toolbar.setNavigationIcon(Res.getMipMapID("icon_detail_back"));
					share_btn.setImageResource(Res.getMipMapID("icon_more"));
					empty_view.showEmptyView(1, Res.getString("data_warning"));
					empty_view.setEmptyViewImg(Res.getMipMapID("icon_no_data"));
				}
			}
		});
	}

	/**
	 * The news_img parameter shadows the field, so this sizes and loads whichever view is passed
	 * in.
	 */
	private void setLay(TopicDetailBean bean,ItemGifColorFilterImageView news_img) {
		ViewGroup.LayoutParams layoutParams = news_img.getLayoutParams();
		layoutParams.height = MyApplication.width * 419 / 750;
		news_img.setLayoutParams(layoutParams);
		// A ".gif" cover gets a Fresco controller with autoplay so it animates; any other URL is
		// set directly.
		if(bean.articleCover.endsWith(".gif")){
			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setUri(Uri.parse(bean.articleCover))
				     .setAutoPlayAnimations(true)
					.build();
					news_img.setController(controller);
		}else{
			news_img.setImageURI(Uri.parse(bean.articleCover));
		}
	}
	
	/**
	 * The dialog is built from the loaded topic's title, summary, thumbnail and link, plus its
	 * source and global id.
	 */
	private void share() {
		if (detailBean != null) {
			shareDialog = new ShareDialog(getActivity(), false, detailBean.title, detailBean.summary,
					detailBean.shareThumbnail, detailBean.href);
			shareDialog.filterPlatform = new int[]{26,27};
			shareDialog.docFrom = detailBean.articleFrom;
			shareDialog.globalId = detailBean.getGlobalId();
			shareDialog.show();
		}
	}


	@Override
	public void onResume() {
		// Playback resumes when the fragment returns, and pauses in onPause, so media does not
		// keep playing in the background.
		PlayerUtils.getInstance().resumePlay(getActivity());
		super.onResume();
	}

	@Override
	public void onPause() {
		PlayerUtils.getInstance().pausePlay(getActivity());
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!isDestory) {
			isDestory = true;
			// Logs one behaviour record for this topic's id; the numeric arguments go to
			// BehaviourUtil unchanged.
			BehaviourUtil.collectBehaviour(getActivity(),id, 60, 0L, "", 2, 0, 0, 0);
		}
	}

	@Override
	public void onBackPress() {
		// When the screen is not in portrait, back asks PlayerUtils to return to small screen and
		// the press is consumed; only in portrait does normal back handling run.
		if (!ViewTool.isPortraitScreen(getActivity())){
			PlayerUtils.getInstance().changeSmallScreen(getActivity());
			return;
		}
		super.onBackPress();
	}
}
