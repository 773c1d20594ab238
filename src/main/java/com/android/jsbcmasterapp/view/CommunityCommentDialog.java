/*
 * Bottom-anchored dialog that shows one comment (author, level badges, first image, date, text) as
 * a list header with its replies listed below. onCreate binds the views, wires the listeners and
 * then calls initData, which either shows a no-network panel with a reload button or calls getData
 * to fetch the comment by commentId. commentId is read during that first load, so callers must
 * assign it before the dialog is first shown. Each successful fetch refills the header and
 * installs a fresh reply adapter. A finished reply or an adapter update calls initData again, and
 * a confirmed delete notifies OndeleteListener and dismisses.
 */
package com.android.jsbcmasterapp.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.ListView;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.FullImagesActivity;
import com.android.jsbcmasterapp.adapter.CommunityCommentDialogAdapter;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.locale.LocaleConfigs;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.home.CommentBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.KeyboardWatcher;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.OnKeyboardStateChangeListener;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;

import java.io.Serializable;

/**
 * 功能：帖子详情评论弹框
 */

public class CommunityCommentDialog extends Dialog {

    public TextView tv_user_level,tv_user_levelname;
    public TextView tv_check;
    private TextView tv_content, tv_date, tv_delete, tv_report;
    public TextView tv_send;
    private TextView tv_title;
    private ImageView ic_head,icon_prise,image_close;
    private ItemColorFilterImageView iv_isvip;
    private ItemGifColorFilterImageView iv_gif_image;
    private ImageView iv_image;
    private TextView nickname;
    private Context context;
    /**
     * Stored from the constructor.
     */
    private boolean isMessage;
    /**
     * Key for the detail fetch, the delete request, the report dialog and the reply dialog.
     */
    public  String commentId;
    /**
     * Passed to ReplyDialog and used as the adapter's extraId; if still empty when the detail
     * arrives, it is filled from the comment's communityPostId.
     */
    public  String globalId;
    /**
     * Overwritten with the fetched comment's likeCount on every load.
     */
    public int likeCount;
    private TextView reply_edittext;
    public TextView tv_ipAddr;
    private ListView listview_comment_dialog;
    private CommentBean commentBean;
    private CommunityCommentDialogAdapter commentDialogAdapter;
    /**
     * Holds only the latest ReplyDialog, so the keyboard watcher can dismiss it when the keyboard
     * hides.
     */
    private ReplyDialog replyDialog;
    /**
     * Container that receives the inflated no-network view when initData finds no connection.
     */
    public LinearLayout ll_empty_view;
    public TextView tv_to_examine,tv_reply;
    public ReportDialog reportDialog;
    /**
     * Header panel for "no replies"; getData shows it for an empty or null reply list, and a
     * finished reply hides it again before reloading.
     */
    public LinearLayout ll_no_data;
    public String isPostglobalId;
    /**
     * Gates the VIP badge and is forwarded to both the reply dialog and the adapter.
     */
    public  boolean isMyPost=false;
    /**
     * Called only after a delete request returns code 200.
     */
    public OndeleteListener ondeleteListener;
    public int fromListVideo=0;
    public CommunityCommentDialog(Context context, boolean isMessage) {
        // The dialog theme is looked up by name through Res rather than through R.
        super(context, Res.getStyleID("MyDialogStyleleft"));
        this.context = context;
        this.isMessage = isMessage;
    }

    /**
     * Registers the callback that runs after this comment is deleted on the server.
     */
    public void setDelete(OndeleteListener ondeleteListener){
        this.ondeleteListener=ondeleteListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        setContentView(Res.getLayoutID("community_comment_dialog"));
        // Pins the window to the bottom edge of the screen.
        win.setGravity(Gravity.BOTTOM); // 此处可以决定dialog的显示方向
        // Full screen width, with the height following the content.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // initViews must run first because the listeners and the data load both dereference the
        // view fields it assigns.
        initViews();
        initListener();
        initData();
    }

    private void initViews() {
        ll_empty_view=(LinearLayout) findViewById(Res.getWidgetID("ll_empty_view"));
        listview_comment_dialog=(ListView) findViewById(Res.getWidgetID("listview_comment_dialog"));
        tv_title=(TextView) findViewById(Res.getWidgetID("tv_title"));
        image_close=(ImageView)findViewById(Res.getWidgetID("image_close"));
        reply_edittext=(TextView) findViewById(Res.getWidgetID("reply_edittext"));
        // The header is inflated with no parent and added through addHeaderView, so it scrolls
        // with the replies; its widgets are found on this view, not on the dialog.
        View view= LayoutInflater.from(context).inflate(Res.getLayoutID("community_comment_dialog_header"),null);

        tv_ipAddr=(TextView) view.findViewById(Res.getWidgetID("tv_ipAddr"));
        ll_no_data=(LinearLayout)view.findViewById(Res.getWidgetID("ll_no_data"));
        tv_check = (TextView) view.findViewById(Res.getWidgetID("tv_check"));
        tv_user_level=(TextView) view.findViewById(Res.getWidgetID("tv_user_level"));
        tv_user_levelname=(TextView) view.findViewById(Res.getWidgetID("tv_user_levelname"));
        tv_reply=(TextView) view.findViewById(Res.getWidgetID("tv_reply"));
        iv_gif_image=view.findViewById(Res.getWidgetID("iv_gif_image"));
        tv_to_examine=(TextView) view.findViewById(Res.getWidgetID("tv_to_examine"));
        iv_image=view.findViewById(Res.getWidgetID("iv_image"));
        // tv_send and reply_edittext come from the dialog layout itself, not from the header.
        tv_send = (TextView) findViewById(Res.getWidgetID("tv_send"));
        iv_isvip=(ItemColorFilterImageView)view.findViewById(Res.getWidgetID("iv_isvip"));
        tv_delete = (TextView) view.findViewById(Res.getWidgetID("tv_delete"));
        ic_head = (ImageView) view.findViewById(Res.getWidgetID("ic_head"));
        nickname = (TextView) view.findViewById(Res.getWidgetID("nickname"));
        icon_prise = (ImageView) view.findViewById(Res.getWidgetID("icon_prise"));
        tv_content = (TextView) view.findViewById(Res.getWidgetID("tv_content"));
        tv_date = (TextView) view.findViewById(Res.getWidgetID("tv_date"));
        tv_report = (TextView) view.findViewById(Res.getWidgetID("tv_report"));
        tv_send.setBackgroundResource(Res.getDrawableID("send_shape"));
        // The header is added here, before getData calls setAdapter, which is the order ListView
        // needs for header views.
        listview_comment_dialog.addHeaderView(view);
    }

    private void initListener() {
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭
                dismiss();
            }
        });
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply dialog opens only when the login check passes; otherwise nothing
                // happens here.
                if (Configs.isLoginProxy(context, 101001,null)) {
                    showReplyDialog();
                }
            }
        });
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭

                dismiss();
            }
        });

        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //举报
                report();
            }
        });
        reply_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as tv_reply, so both entry points open the same reply dialog.
                if (Configs.isLoginProxy(context, 101010,null)) {
                    showReplyDialog();
                }
            }
        });

        // Watches the decor view for keyboard changes; when the keyboard hides, any open reply
        // dialog is dismissed with it.
        keyboardWatcher = KeyboardWatcher.get().init(context, getWindow().getDecorView(), new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardStateChange(boolean isShown, int kbHeight) {
                if (!isShown) {
                    if (replyDialog != null) {
                        replyDialog.dismiss();
                    }
                }
            }
        });
        // The alert's delete button does not send anything itself; it calls delete(), which shows
        // its own confirmation before the request.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除评论
                new AlertDialog.Builder(context).setTitle("")
                        .setMessage(Res.getStringID("delete_comment_confirm"))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.delete, new
                                DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int
                                                                which) {
                                        delete();
                                    }
                                }).setNegativeButton(R.string.cancel, null).show();
            }
        });
    }
    /**
     * Second confirmation, then the server request. The button roles are swapped: the negative
     * slot carries the confirm text and sends the request, while the positive slot is cancel and
     * does nothing. The server message is toasted whatever the code, and only code 200 notifies
     * the listener and closes this dialog.
     */
    private void delete() {
        new AlertDialog.Builder(context).setTitle(R.string.delete).setMessage
                (R.string.delete_comment_confirm).setNegativeButton(R
                        .string.confirm_text, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                HomBiz.getInstance().deleteComment(context, commentId,new OnHttpRequestListener<BaseBean>() {
                    @Override
                    public void onResult(int code, String message, BaseBean data) {
                        ToastUtils.showToast(context,message);
                        if (code==200) {
                            if(ondeleteListener!=null) ondeleteListener.delete();
                            dismiss();
                        }
                    }
                });
            }
        }).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }
    private KeyboardWatcher keyboardWatcher;
    /**
     * A new ReplyDialog is built on each call and replaces the field. It receives the post and
     * comment ids and the ownership flag. When it finishes, the empty-reply panel is hidden and
     * the whole comment is reloaded.
     */
    private void showReplyDialog() {
        replyDialog = new ReplyDialog(context, new ReplyDialog.OnFinshListener() {
            @Override
            public void finish() {
                ll_no_data.setVisibility(View.GONE);
                initData();
            }
        });
        replyDialog.isNewommunityComment=true;
        replyDialog.isPostglobalId=isPostglobalId;
        replyDialog.globalId=globalId;
        replyDialog.commentId=commentId;
        replyDialog.isMyPost=isMyPost;
        replyDialog.show();
    }


    /**
     * Opens a report dialog for this comment; the dialog is kept in a public field.
     */
    private void report() {
        reportDialog = new ReportDialog(context);
        reportDialog.commentId=commentId;
        reportDialog.show();
    }

    /**
     * A network state of 0 takes the offline path: a no-network view is added to ll_empty_view and
     * no request is made. Any other state goes straight to getData.
     */
    private void initData() {
        int type = NetTools.getInstance().getNetworkState(context);
        if (type == 0) {
            View view = LayoutInflater.from(context).inflate(Res.getLayoutID("view_no_net"), null);
            LinearLayout ll_no_net = (LinearLayout) view.findViewById(Res.getWidgetID("ll_no_net"));
            TextView tv_reload = (TextView) view.findViewById(Res.getWidgetID("tv_reload"));
            tv_reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reload checks the network again; if still offline it only shows a toast and
                    // leaves the panel up.
                    int type = NetTools.getInstance().getNetworkState(context);
                    if (type == 0) {
                        ToastUtils.showToast(context, Res.getString("no_net"));
                        return;
                    }
                    // Hides the panel and fetches directly, skipping initData, so no further
                    // no-network view is added.
                    ll_empty_view.setVisibility(View.GONE);
                    getData();
                }
            });
            ll_no_net.setVisibility(View.VISIBLE);
            ll_empty_view.addView(view);
            ll_empty_view.setVisibility(View.VISIBLE);
            return;
        }
        getData();
    }

    private void getData() {
        // The callback ignores code and message. Only a non-null result updates the UI, so a
        // failed fetch leaves the previous content in place.
        HomBiz.getInstance().commentNewDetail(context, commentId,new OnHttpRequestListener<CommentBean>() {
            @Override
            public void onResult(int code, String message, CommentBean result) {
               if(result!=null){
                   commentBean=result;
                   if(TextUtils.isEmpty(globalId)){
                       globalId=String.valueOf(commentBean.communityPostId);
                   }
                   // The IP line is shown only when ipAddr is non-empty and the locale is Chinese;
                   // otherwise it is hidden.
                   if(!TextUtils.isEmpty(result.ipAddr)&& LocaleConfigs.isZh()){
                       tv_ipAddr.setText(Res.getString("comment_ip")+result.ipAddr);
                       tv_ipAddr.setVisibility(View.VISIBLE);
                   }else {
                       tv_ipAddr.setVisibility(View.GONE);
                   }

                   if(!TextUtils.isEmpty(result.levelName)){
                       tv_user_level.setVisibility(View.VISIBLE);
                       tv_user_level.setText(result.levelName);
                   }else {
                       tv_user_level.setVisibility(View.GONE);
                   }
                   if(!TextUtils.isEmpty(result.levelShowName)){
                       tv_user_levelname.setVisibility(View.VISIBLE);
                       tv_user_levelname.setText(result.levelShowName);
                   }else {
                       tv_user_levelname.setVisibility(View.GONE);

                   }

                   // The theme colour, or the fixed fallback, is used both for the badge text and,
                   // through setViewAlpha, for a faint tint of the badge background.
                   if(!TextUtils.isEmpty(result.levelThemeColour)){

                       tv_user_levelname.setTextColor(Color.parseColor(result.levelThemeColour));
                       tv_user_level.setTextColor(Color.parseColor(result.levelThemeColour));
                       setViewAlpha(tv_user_level,result.levelThemeColour);
                       setViewAlpha(tv_user_levelname,result.levelThemeColour);
                   }else {
                       tv_user_levelname.setTextColor(Color.parseColor("#3D94F4"));
                       tv_user_level.setTextColor(Color.parseColor("#3D94F4"));
                       setViewAlpha(tv_user_level,"#3D94F4");
                       setViewAlpha(tv_user_levelname,"#3D94F4");
                   }

                   // The default avatar serves as both the loading placeholder and the error
                   // image.
                   Glide.with(context)
                           .load(result.userAvatar).error(Res
                           .getMipMapID("person_default"))
                           .placeholder(Res.getMipMapID("person_default"))
                           .into(ic_head);
                   nickname.setText(result.userName);
                   likeCount=result.likeCount;
                   // The VIP badge needs both isV == 1 and isMyPost; either one alone hides it.
                   if(result.isV==1&&isMyPost){
                       iv_isvip.setVisibility(View.VISIBLE);
                   }else {
                       iv_isvip.setVisibility(View.GONE);
                   }
                   // Only the first image is displayed, but a tap opens FullImagesActivity with
                   // the full list, starting at index 0.
                   if (result.imgs != null && result.imgs.size() > 0) {
                       String url=result.imgs.get(0).toString();
                       // The loader is chosen by URL suffix: "a.gif" goes to the Fresco view with
                       // autoplay, while "a.GIF" goes to Glide because endsWith is case-sensitive.
                       if(url.endsWith(".gif")){
                           iv_gif_image.setVisibility(View.VISIBLE);
                           AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                   .setUri(Uri.parse(url))
                                   .setAutoPlayAnimations(true)
                                   .build();
                           iv_gif_image.setController(controller);
                           iv_gif_image.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   context.startActivity(new Intent(context, FullImagesActivity.class)
                                           .putExtra("images", (Serializable)
                                                   result.imgs)
                                           .putExtra("select_index", 0));
                               }
                           });
                       }else {
                           iv_image.setVisibility(View.VISIBLE);
                           Glide.with(context).load(result.imgs.get(0)).into(iv_image);
                           iv_image.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   context.startActivity(new Intent(context, FullImagesActivity.class)
                                           .putExtra("images", (Serializable)
                                                   result.imgs)
                                           .putExtra("select_index", 0));
                               }
                           });
                       }

                   }
                   // The timestamp is multiplied by 1000 as a long, so a large int value cannot
                   // overflow before Timeutil formats it.
                   tv_date.setText(Timeutil.getTime(result.createTimeStamp*1000L));
                   tv_content.setText(result.commentContent);
                   // The delete and report actions are exclusive; canDelete decides which one
                   // appears.
                   if (result.canDelete){
                       tv_delete.setVisibility(View.VISIBLE);
                       tv_report.setVisibility(View.GONE);
                   } else {
                       tv_report.setVisibility(View.VISIBLE);
                       tv_delete.setVisibility(View.GONE);
                   }

                   // A new adapter is built on every load. Its finish callback calls initData, so
                   // any change made inside the reply list reloads the whole dialog.
                   commentDialogAdapter=new CommunityCommentDialogAdapter(context, new CommunityCommentDialogAdapter.OnfinishListener() {
                       @Override
                       public void finishUpdata() {
                           initData();
                       }
                   });
                   commentDialogAdapter.replyList=commentBean.replyList;
                   commentDialogAdapter.isMyPost=isMyPost;
                   commentDialogAdapter.isPostglobalId=isPostglobalId;
                   commentDialogAdapter.extraId=globalId;
                   listview_comment_dialog.setAdapter(commentDialogAdapter);

                   // This only makes the panel visible; nothing on this path hides it when replies
                   // exist.
                   if(result.replyList==null||result.replyList.size()==0){
                       ll_no_data.setVisibility(View.VISIBLE);
                   }
               }
            }
        });

    }

    /**
     * The view's background must be a GradientDrawable. Its colour is set to the given colour with
     * alpha 54 of 255, about 21% opacity, so the badge shows a faint tint of its text colour.
     */
    public void setViewAlpha(TextView view, String color){
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setColor(Color.parseColor(color));//定义颜色值
        gradientDrawable.setAlpha(54);
    }

    /**
     * Callback fired after a successful delete, before the dialog dismisses.
     */
    public interface OndeleteListener {
        void delete();
    }
}
