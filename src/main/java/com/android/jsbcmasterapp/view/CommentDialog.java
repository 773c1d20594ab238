/*
 * Shows a bottom-anchored dialog with one comment's detail as the list header and its replies as
 * the list rows, and lets the user like, report, delete or reply to it. onCreate wires views, then
 * listeners, then calls initData, which either shows a reload panel when there is no network or
 * calls getData. getData fetches the comment by commentId, fills the header and builds a fresh
 * CommentDialogAdapter over the reply list. The reply dialog and the adapter both call initData
 * again when they finish, so the whole detail is refetched after each change. Callers set
 * commentId, globalId, isMyPost, detailBean and fromListVideo before showing the dialog.
 */
package com.android.jsbcmasterapp.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.FullImagesActivity;
import com.android.jsbcmasterapp.adapter.CommentDialogAdapter;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.locale.LocaleConfigs;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.CommentBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.KeyboardWatcher;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.OnKeyboardStateChangeListener;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;

import java.io.Serializable;

public class CommentDialog extends Dialog {
    public LinearLayout ll_no_data;
    private ListView listview_comment_dialog;
    private TextView tv_title;
    private TextView reply_edittext;
    private ImageView image_close;
    private CommentDialogAdapter commentDialogAdapter;
    /**
     * Identifies the comment to fetch, like, report, delete and reply to; read by every request,
     * so it must be set before show().
     */
    public String commentId;
    /**
     * Id of the item the comment belongs to; passed to the like request, the reply dialog and the
     * adapter as extraId.
     */
    public String globalId;
    private Context context;
    public TextView tv_ipAddr;
    private ItemGifColorFilterImageView iv_gif_image;
    public NewsListBean detailBean;
    private ItemColorFilterImageView iv_isvip;
    public TextView tv_to_examine,tv_send;
    private ImageView iv_image;
    private TextView tv_report;
    private ImageView ic_head;
    private TextView tv_delete;
    private TextView nickname;
    private LinearLayout ll_prise;
    private ImageView icon_prise;
    private TextView tv_prise;
    private TextView tv_content;
    private TextView tv_date;
    public ViewGroup ll_empty_view;
    /**
     * Passed to the like request, the reply dialog and the adapter; also gates the verified badge
     * in getData.
     */
    public boolean isMyPost = false;

    /**
     * Forwarded unchanged as an argument of the like request.
     */
    public int fromListVideo = 0;
    private KeyboardWatcher keyboardWatcher;
    private ReplyDialog replyDialog;
    /**
     * Like count from the last successful fetch; the like callback shows likeCount + 1 on success.
     */
    public int likeCount;
    public ReportDialog reportDialog;
    /**
     * Last fetched comment; null until getData succeeds, so the like guard in prise only blocks
     * repeat likes after a fetch.
     */
    private CommentBean commentBean;
    /**
     * Chooses the title text in initViews: "detail" when true, "reply_to_comments" otherwise.
     */
    private boolean isMessage;
    public OndeleteListener ondeleteListener;

    public CommentDialog(Context context, boolean isMessage) {
        // Views are looked up by name through Res, and the style named "MyDialogStyleBottom" is
        // applied at construction.
        super(context, Res.getStyleID("MyDialogStyleBottom"));
        this.context = context;
        this.isMessage = isMessage;
    }

    public void setDelete(OndeleteListener ondeleteListener) {
        this.ondeleteListener = ondeleteListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setContentView(Res.getLayoutID("comment_dialog"));
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height, so together with bottom gravity the dialog spans the
        // screen edge like a sheet.
        window.setLayout(ListPopupWindow.MATCH_PARENT, ListPopupWindow.WRAP_CONTENT);
        // Order matters: initListener attaches to views that initViews finds, and initData fills
        // them.
        initViews();
        initListener();
        initData();
    }

    private void initViews() {
        ll_no_data = (LinearLayout) findViewById(Res.getWidgetID("ll_no_data"));
        ll_empty_view = (ViewGroup) findViewById(Res.getWidgetID("ll_empty_view"));
        listview_comment_dialog = (ListView) findViewById(Res.getWidgetID("listview_comment_dialog"));
        tv_title = (TextView) findViewById(Res.getWidgetID("tv_title"));
        image_close = (ImageView) findViewById(Res.getWidgetID("image_close"));
        reply_edittext = (TextView) findViewById(Res.getWidgetID("reply_edittext"));

        // The header layout is inflated separately, so its widgets are found on inflate rather
        // than on the dialog; tv_send alone comes from the dialog layout.
        View inflate = LayoutInflater.from(context).inflate(Res.getLayoutID("comment_dialog_header"), null);
        tv_ipAddr = inflate.findViewById(Res.getWidgetID("tv_ipAddr"));
        iv_gif_image = inflate.findViewById(Res.getWidgetID("iv_gif_image"));
        tv_to_examine = inflate.findViewById(Res.getWidgetID("tv_to_examine"));
        iv_image = (ImageView) inflate.findViewById(Res.getWidgetID("iv_image"));
        tv_send = (TextView) findViewById(Res.getWidgetID("tv_send"));
        iv_isvip = inflate.findViewById(Res.getWidgetID("iv_isvip"));
        tv_delete = inflate.findViewById(Res.getWidgetID("tv_delete"));
        ic_head = (ImageView) inflate.findViewById(Res.getWidgetID("ic_head"));
        nickname = (TextView) inflate.findViewById(Res.getWidgetID("nickname"));
        ll_prise = (LinearLayout) inflate.findViewById(Res.getWidgetID("ll_dianzan"));
        icon_prise = (ImageView) inflate.findViewById(Res.getWidgetID("icon_prise"));
        tv_prise = (TextView) inflate.findViewById(Res.getWidgetID("tv_prise"));
        tv_content = (TextView) inflate.findViewById(Res.getWidgetID("tv_content"));
        tv_date = (TextView) inflate.findViewById(Res.getWidgetID("tv_date"));

        tv_report =  inflate.findViewById(Res.getWidgetID("tv_report"));

        tv_send.setBackgroundResource(Res.getDrawableID("send_shape"));

        //评论详情作为列表头部
        listview_comment_dialog.addHeaderView(inflate);

        Utils.setDrawable(context,0,tv_report,Res.getMipMapID("icon_report"));
        // Title is chosen once here; isMessage has no other effect in this class.
        if (isMessage) {
            tv_title.setText(Res.getStringID("detail"));
        } else {
            tv_title.setText(Res.getStringID("reply_to_comments"));
        }
    }

    private void initListener() {
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog.this.dismiss();
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
            }
        });
        // The reply field only opens ReplyDialog; if Configs.isLoginProxy returns false, a
        // "comment_unlogin" toast is shown instead.
        reply_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截登录  添加回复
                if (Configs.isLoginProxy(context, 10101, null, "发表评论")){
                    showReplyDialog();
                }else {
                    ToastUtils.showToast(context,Res.getString("comment_unlogin"));
                }

            }
        });
        //监听软键盘关闭
        keyboardWatcher = KeyboardWatcher.get().init(context, getWindow().getDecorView(), new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardStateChange(boolean shown, int keyBoardHeight) {
                if (!shown) {//收起键盘
                    if (replyDialog != null) {
                        replyDialog.dismiss();
                    }
                }
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        ll_prise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prise();
            }
        });
    }

    /**
     * Refuses a second like when the fetched comment is already liked; otherwise sends the like
     * and, on code 200, marks commentBean liked and switches the icon and count to the liked
     * state.
     */
    private void prise() {
        if (commentBean != null && commentBean.isLiked) {
            ToastUtils.toast(context, Res.getString("hase_prised"));
            return;
        }
        HomBiz.getInstance().prise(context, globalId, commentId, fromListVideo, isMyPost, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int code, String info, BaseBean t) {
                if (code == 200) {
                    if (commentBean != null) {
                        commentBean.isLiked = true;
                    }
                    icon_prise.setImageResource(Res.getMipMapID("icon_like_on"));
                    tv_prise.setTextColor(Res.getColor("red"));
                    // Shows the count one above the fetched value, e.g. likeCount 4 displays 5;
                    // likeCount itself is not changed here.
                    tv_prise.setText((likeCount + 1) + "");
                    // The success feedback differs by app flavour: a toast with the server message
                    // when ClassPathUtils.isLZ is true, else an animation dialog without
                    // background dimming.
                    if (ClassPathUtils.isLZ(context)) {
                        ToastUtils.showToast(context,info);

                    } else {
                        LottieDialog lottieDialog = new LottieDialog(context);
                        lottieDialog.getWindow().setDimAmount(0f);
                        lottieDialog.flag = 1;
                        lottieDialog.show();
                    }
                } else {
                    ToastUtils.showToast(context, info);
                }
            }
        });
    }

    /**
     * 获取包名
     *
     * @param context
     * @return
     */
    public String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks for confirmation, then deletes the comment by commentId. The "confirm_text" label sits
     * on the negative button and is the one that deletes; the positive "cancel" button does
     * nothing but close.
     */
    private void delete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Res.getStringID("delete")).
                setMessage(Res.getString("delete_comment_confirm")).
                setNegativeButton(Res.getString("confirm_text"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HomBiz.getInstance().deleteComment(context, commentId, new OnHttpRequestListener<BaseBean>() {
                            @Override
                            public void onResult(int code, String info, BaseBean t) {
                                // The server message is shown for every result; only code 200
                                // notifies ondeleteListener and then closes this dialog.
                                ToastUtils.showToast(context, info);
                                if (code == 200) {
                                    if (ondeleteListener != null) {
                                        ondeleteListener.delete();
                                    }
                                    dismiss();
                                }
                            }
                        });
                    }
                }).setPositiveButton(Res.getString("cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Creates a new ReplyDialog each time and copies the target ids into it; its finish callback
     * hides the empty panel and refetches so the new reply appears.
     */
    private void showReplyDialog() {
        replyDialog = new ReplyDialog(context, new ReplyDialog.OnFinshListener() {
            @Override
            public void finish() {
                ll_no_data.setVisibility(View.GONE);
                initData();
            }
        });
        replyDialog.globalId = globalId;
        replyDialog.commentId = commentId;
        replyDialog.isMyPost = isMyPost;
        replyDialog.detailBean = detailBean;
        replyDialog.show();
    }

    /**
     * Opens a report dialog for this comment. detailBean is copied into the reply dialog only when
     * both exist; the report dialog itself receives only commentId.
     */
    private void report() {
        reportDialog = new ReportDialog(context);
        if (detailBean != null && replyDialog != null) {
            replyDialog.detailBean = detailBean;
        }
        reportDialog.commentId = commentId;
        reportDialog.show();
    }

    /**
     * With no network (state 0) inflates a "no network" panel into ll_empty_view whose reload
     * button re-checks the network before hiding the panel and calling getData; otherwise fetches
     * directly.
     */
    private void initData() {
        if (NetTools.getInstance().getNetworkState(context) == 0) {
            View inflate = LayoutInflater.from(context).inflate(Res.getLayoutID("view_no_net"), null);
            LinearLayout ll_no_net = inflate.findViewById(Res.getWidgetID("ll_no_net"));
            TextView tv_reload = inflate.findViewById(Res.getWidgetID("tv_reload"));
            tv_reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetTools.getInstance().getNetworkState(context) == 0) {
                        ToastUtils.showToast(context, Res.getString("no_network_connection"));
                        return;
                    } else {
                        ll_empty_view.setVisibility(View.GONE);
                        getData();
                    }
                }
            });
            ll_no_net.setVisibility(View.VISIBLE);
            ll_empty_view.addView(inflate);
            ll_empty_view.setVisibility(View.VISIBLE);
        } else {
            getData();
        }

    }

    private void getData() {
        HomBiz.getInstance().commentDetail(context, commentId, new OnHttpRequestListener<CommentBean>() {
            @Override
            public void onResult(int code, String info, CommentBean t) {
                // A null body leaves the dialog unchanged; code and info are not read here.
                if (t != null) {
                    commentBean = t;
                    // The IP line shows only with a non-empty ipAddr and a Chinese locale,
                    // prefixed by the "comment_ip" string.
                    if (!TextUtils.isEmpty(t.ipAddr) && LocaleConfigs.isZh()) {
                        tv_ipAddr.setText(Res.getString("comment_ip") + t.ipAddr);
                        tv_ipAddr.setVisibility(View.VISIBLE);
                    } else {
                        tv_ipAddr.setVisibility(View.GONE);
                    }
                    Glide.with(context).load(t.userAvatar).
                            error(Res.getMipMapID("person_default")).
                            placeholder(Res.getMipMapID("person_default")).into(ic_head);
                    nickname.setText(t.userName);
                    likeCount = t.likeCount;
                    // A count of 0 is shown as empty text rather than "0".
                    if (t.likeCount == 0){
                        tv_prise.setText("");
                    }else {
                        tv_prise.setText(t.likeCount + "");
                    }
                    // The verified badge needs both isV == 1 and isMyPost; every other case hides
                    // it.
                    if (t.isV == 1) {
                        if (isMyPost) {
                            iv_isvip.setVisibility(View.VISIBLE);
                        } else {
                            iv_isvip.setVisibility(View.GONE);
                        }
                    } else {
                        iv_isvip.setVisibility(View.GONE);
                    }
                    // Only the first image is previewed. A URL ending in ".gif" goes to the Fresco
                    // view with autoplay; any other goes to the Glide ImageView. Either preview
                    // opens FullImagesActivity with the full list at index 0.
                    if (t.imgs != null && t.imgs.size() > 0) {
                        String string = t.imgs.get(0).toString();
                        if (string.endsWith(".gif")) {
                            iv_gif_image.setVisibility(View.VISIBLE);
                            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(string)).setAutoPlayAnimations(true).build();
                            iv_gif_image.setController(draweeController);
                            iv_gif_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    context.startActivity(new Intent(context, FullImagesActivity.class).putExtra("images", (Serializable) t.imgs)
                                            .putExtra("select_index", 0));
                                }
                            });
                        } else {
                            iv_image.setVisibility(View.VISIBLE);
                            Glide.with(context).load(t.imgs.get(0)).into(iv_image);
                            iv_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    context.startActivity(new Intent(context, FullImagesActivity.class).putExtra("images", (Serializable) t.imgs)
                                            .putExtra("select_index", 0));
                                }
                            });
                        }
                    }
                    // The server time is in seconds and is scaled to milliseconds, e.g. 1700000000
                    // becomes 1700000000000.
                    tv_date.setText(Timeutil.getTime(t.createTimeStamp * 1000L));
                    tv_content.setText(t.commentContent);

                    if (t.isLiked) {
                        icon_prise.setImageResource(Res.getMipMapID("icon_like_on"));
                        tv_prise.setTextColor(Res.getColor("red"));
                    } else {
                        icon_prise.setImageResource(Res.getMipMapID("icon_praise"));
                        tv_prise.setTextColor(Res.getColor("prise_gray"));
                    }
                    // Delete and report exclude each other: deletable comments show delete, others
                    // show report.
                    if (t.canDelete) {
                        tv_delete.setVisibility(View.VISIBLE);
                        tv_report.setVisibility(View.GONE);
                    } else {
                        tv_report.setVisibility(View.VISIBLE);
                        tv_delete.setVisibility(View.GONE);
                    }
                    //非中文环境隐藏举报
                    if (!LocaleConfigs.isZh()){
                        tv_report.setVisibility(View.GONE);
                    }

                    // A new adapter is built on every fetch; its finish callback refetches through
                    // initData, which also re-applies the network check.
                    commentDialogAdapter = new CommentDialogAdapter(context, new CommentDialogAdapter.OnfinishListener() {
                        @Override
                        public void finishUpdata() {
                            initData();
                        }
                    });
                    commentDialogAdapter.detailBean = detailBean;
                    commentDialogAdapter.replyList = t.replyList;
                    commentDialogAdapter.isMyPost = isMyPost;
                    commentDialogAdapter.extraId = globalId;
                    listview_comment_dialog.setAdapter(commentDialogAdapter);
                }
            }
        });
    }

    /**
     * Number of replies in the current adapter; 0 before the first successful fetch or when the
     * reply list is null.
     */
    public int getCommentCount() {
        return commentDialogAdapter != null && commentDialogAdapter.replyList != null ? commentDialogAdapter.replyList.size() : 0;
    }

    /**
     * Called after the server confirms a deletion and before this dialog dismisses itself.
     */
    public interface OndeleteListener {
        public void delete();
    }
}
