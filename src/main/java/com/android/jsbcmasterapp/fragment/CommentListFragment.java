/*
 * Shows the paged comment list for the item whose globalId is passed to the constructor, with a
 * reply bar below it. onViewCreated runs initViews, initListener and initData in that order,
 * because the listeners need the views and the adapter, and the first load needs the listeners'
 * views in place. getComment is the only loader: a refresh (first load, reload, pull, a finished
 * reply or an adapter update) starts again at page 1 and replaces the list, while a load-more
 * moves to the next page and appends to it. Tapping the reply bar after the login check creates
 * one ReplyDialog and reuses it on later taps. Its text is copied back into the bar when it
 * closes, and the keyboard watcher closes it when the keyboard hides.
 */
package com.android.jsbcmasterapp.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.CommentListAdapter;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.CommentBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.KeyboardWatcher;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.OnKeyboardStateChangeListener;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.ReplyDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表页面
 */
public class CommentListFragment extends BaseFragment implements XRecyclerView.LoadingListener, CommentListAdapter.OnUpdateListener {

	private ImageView iv_back;
	private TextView reply_edittext;
	private LinearLayout ll_no_data;
	private LinearLayout ll_no_net;
	private TextView tv_reload;
	private XRecyclerView comment_recyclerView;
	/**
	 * Page of the last request; starts at 1, goes up by one per load-more and back to 1 on each
	 * refresh.
	 */
	public int pageIndex = 1;
	/**
	 * Null before the first response, and again after a refresh whose response list is null.
	 */
	private List<CommentBean> mlist;
	private CommentListAdapter commentListAdapter;
	/**
	 * Not assigned here; whatever it holds when the reply bar is tapped is handed to the dialog.
	 */
	public NewsListBean detailBean;
    private TextView tv_send;
	private KeyboardWatcher keyboardWatcher;
    /**
     * Created on the first logged-in tap of the reply bar; before that it is null, which the
     * keyboard and send handlers check for.
     */
    private ReplyDialog replyDialog;

	private String globalId;

	public CommentListFragment(String globalId) {
		this.globalId = globalId;
	}

	/**
	 * Besides returning the layout, this adds the title and back views to the bar; view_line may
	 * be null, so it is checked.
	 */
	@Override
	protected int getLayoutId() {
		addBarCenter((LayoutInflater.from(getActivity())).inflate(Res.getLayoutID("title_layout"), null));
		addBarRight((LayoutInflater.from(getActivity())).inflate(Res.getLayoutID("default_back_layout"), null));
		if (view_line!=null) {
			view_line.setVisibility(View.VISIBLE);
		}
		return Res.getLayoutID("comment_list_activity");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);
		initViews(view);
		initListener();
		initData();
	}

	private void initViews(View view) {
		tv_send = (TextView) view.findViewById(Res.getWidgetID("tv_send"));
		ll_no_net = (LinearLayout) view.findViewById(Res.getWidgetID("ll_no_net"));
		ll_no_data = (LinearLayout) view.findViewById(Res.getWidgetID("ll_no_data"));
		tv_reload = (TextView) view.findViewById(Res.getWidgetID("tv_reload"));
		reply_edittext=(TextView)view.findViewById(Res.getWidgetID("reply_edittext"));
		iv_back = (ImageView)view.findViewById(Res.getWidgetID("iv_back"));
		if (tv_title!=null) {
			tv_title.setText(R.string.comment);
			tv_title.setTextColor(Res.getColor("list_news_title_light"));
			tv_title.setTextSize(20);
		}
		comment_recyclerView = (XRecyclerView) getView(view,Res.getWidgetID("comment_recyclerView"));
		ViewTool.setListviewStyleVertical(getActivity(), comment_recyclerView);
		commentListAdapter = new CommentListAdapter(getActivity());
		// The adapter calls update through this reference, which reloads page 1.
		commentListAdapter.updateListener = this;
		reply_edittext.setBackgroundResource(Res.getDrawableID("reply_edittext"));
		comment_recyclerView.setAdapter(commentListAdapter);
		comment_recyclerView.setLoadingListener(this);
        reply_edittext.setBackgroundResource(Res.getDrawableID("newreply_text"));
	}

	private void initListener() {
        // Hiding the keyboard dismisses the dialog, which triggers its dismiss listener, so the
        // draft text is kept in the bar.
        keyboardWatcher = KeyboardWatcher.get().init(getActivity(), getActivity().getWindow().getDecorView(), new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardStateChange(boolean isShow, int keyboardHeight) {
                if (!isShow && replyDialog!=null){
                    replyDialog.dismiss();
                }
            }
        });
		reply_edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens only when Configs.isLoginProxy returns true for this request.
				if (Configs.isLoginProxy(getActivity(),10011,null,"发表评论")){
                    if (replyDialog == null) {
                        replyDialog = new ReplyDialog(getActivity(), new ReplyDialog.OnFinshListener() {
                            @Override
                            public void finish() {
                                // After a reply is posted, the bar returns to its placeholder and
                                // page 1 is reloaded. The list scrolls to the top so the new
                                // comment is in view.
                                reply_edittext.setText(Res.getStringID("fill_in_comment"));
                                ll_no_data.setVisibility(View.GONE);
                                getComment(false);
                                comment_recyclerView.scrollToPosition(0);
                            }
                        });
                        replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // An unsent draft stays visible in the bar; an empty one brings
                                // back the placeholder.
                                if (!TextUtils.isEmpty(replyDialog.reply_edittext.getText())) {
                                    reply_edittext.setText(replyDialog.reply_edittext.getText());
                                } else {
                                    reply_edittext.setText(Res.getStringID("fill_in_comment"));
                                }
                            }
                        });
                    }
                    // The dialog is reused, so its target is set again on every show.
                    replyDialog.globalId = globalId;
                    replyDialog.detailBean = detailBean;
                    replyDialog.show();
                }
			}
		});


		getView(view, Res.getWidgetID("tv_send")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sending goes through the dialog's own text field; with no dialog or no text,
				// only a toast asks for a comment.
				if (replyDialog!=null && !TextUtils.isEmpty(replyDialog.reply_edittext.getText())) {
					replyDialog.comment();
				} else {
					ToastUtils.showToast(getActivity(), "请输入评论内容");
				}
			}
		});
		tv_reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// State 0 is treated as no network here; otherwise the reload fetches page 1.
				if (NetTools.getInstance().getNetworkState(getActivity()) == 0) {
					ToastUtils.showToast(getActivity(), "无网络");
					return;
				} else {
					getComment(false);
				}
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void initData() {
		getComment(false);
	}

	/**
	 * Example: with 20 comments from page 1, a load-more asks for page 2. If that response is
	 * null, pageIndex drops back to 1; if it is an empty list, pageIndex stays 2. A load-more
	 * while the list is null or empty requests page 1 but still appends.
	 */
	private void getComment(final boolean isMore) {
		if (NetTools.getInstance().getNetworkState(getActivity()) == 0) {
			// Without network, the no-net view is shown and the pending refresh or load-more ends.
			// The current list and pageIndex stay unchanged.
			ll_no_net.setVisibility(View.VISIBLE);
			comment_recyclerView.refreshOrLoadMoreComplate(isMore);
			return;
		} else {
			ll_no_net.setVisibility(View.GONE);
			if (isMore && mlist != null && !mlist.isEmpty()) {
				pageIndex++;
			} else {
				pageIndex = 1;
			}
			HomBiz.getInstance().commentList(getActivity(), globalId, pageIndex, 1, new OnHttpRequestListListener<CommentBean>() {
				@Override
				public void onResult(int code, String message, ArrayList<CommentBean> list) {
					// Ends whichever indicator the request started, for both failed and successful
					// responses.
					if (isMore) {
						comment_recyclerView.loadMoreComplete();
					} else {
						comment_recyclerView.refreshComplete();
					}
					// Load-more appends to the existing list; when it fails (null list) the list
					// stays and pageIndex goes back, so the next load-more asks for the same page.
					// A refresh replaces it with the response list, which may be null or empty; in
					// that case the no-data view is shown.
					if (isMore) {
						if (mlist == null) {
							mlist = new ArrayList<>();
						}
						if (list != null) {
							mlist.addAll(list);
						} else {
							pageIndex--;
						}
					} else {
						// pageIndex stays 1 here, so the next load-more asks for page 2.
						mlist = list;
					}
					if (mlist != null && mlist.size() > 0) {
						ll_no_data.setVisibility(View.GONE);
					} else {
						ll_no_data.setVisibility(View.VISIBLE);
					}
					// The adapter receives the same list reference, which may be null after a
					// refresh.
					commentListAdapter.setData(mlist);
				}
			});
		}
	}

	@Override
	public void onRefresh() {
		getComment(false);
	}

	@Override
	public void onLoadMore() {
		getComment(true);
	}

	@Override
	public void update() {
		getComment(false);
	}
}
