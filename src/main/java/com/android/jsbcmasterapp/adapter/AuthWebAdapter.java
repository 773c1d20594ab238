/*
 * Lists saved JS SDK URL records, each with a title and a url, in a recycler view. Tapping a row
 * opens its url in WebJSActivity, and a long press asks whether to revoke it. Revoking deletes the
 * record from the LitePal database by its id, removes it from the in-memory list and redraws.
 * setList replaces the list, and the view holder reads that outer list by position.
 */
package com.android.jsbcmasterapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.WebJSActivity;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.JsSdkUrlBean;
import com.android.jsbcmasterapp.view.CommonDialog;

import java.util.List;

import org.litepal.LitePal;

public class AuthWebAdapter extends BaseViewHolderAdapter {

    public void setList(List<JsSdkUrlBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Stays null until setList is called; getItemCount reports 0 in that case.
     */
    List<JsSdkUrlBean> list;


    public AuthWebAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuthWebViewHolder(context, View.inflate(context, Res.getLayoutID("authweb_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // No bean is passed; the holder looks up its row in the adapter's list by position.
        holder.refreshUi(position, null);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class AuthWebViewHolder extends BaseViewHolder {

        View list_item;
        TextView title_tv;
        TextView weburl_tv;

        public AuthWebViewHolder(Context context, View itemView) {
            super(context, itemView);
            list_item = getView(itemView, Res.getWidgetID("list_item"));
            title_tv = (TextView) getView(itemView, Res.getWidgetID("title_tv"));
            weburl_tv = (TextView) getView(itemView, Res.getWidgetID("weburl_tv"));

        }

        @Override
        public void refreshUi(int position, BaseBean baseBean) {

            final JsSdkUrlBean urlBean = list.get(position);
            title_tv.setText(urlBean.title);
            weburl_tv.setText(urlBean.url);

            // Both listeners are replaced on every bind, so a recycled holder acts on the record
            // it currently shows rather than an earlier one.
            list_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    cancelAuthConfirm(urlBean);
                    // Returning true consumes the long press.
                    return true;
                }
            });

            list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url is passed to WebJSActivity under the "url" extra.
                    context.startActivity(new Intent(context, WebJSActivity.class).putExtra("url", urlBean.url));
                }
            });


        }
    }

    private void cancelAuthConfirm(final JsSdkUrlBean urlBean) {
        // The left button ("确认") revokes the authorization and the right button ("取消") closes the
        // dialog with no change.
        new CommonDialog(context).setTitle("取消授权")

                .setLeft("确认")
                .setRight("取消")
                .setContent("确认取消该授权吗？").setClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                // Deletes the stored row first and then removes the same object from the list, so
                // the screen matches storage after the redraw.
                LitePal.delete(JsSdkUrlBean.class, urlBean.id);
                list.remove(urlBean);
                notifyDataSetChanged();
            }

            @Override
            public void onRightClick() {

            }
        }).show();
    }

}
