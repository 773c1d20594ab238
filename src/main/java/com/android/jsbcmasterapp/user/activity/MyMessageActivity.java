/*
 * Lists the user's messages of type MESSAGE_TYPE. The messages come from UserBiz.getMessageList
 * into list and are shown in a ListView through the inner MessageAdapter. An empty view is shown
 * when nothing came back. Tapping a row calls open, which asks the server to mark an unread
 * message read and routes to the message's article when globalId is set. Only a reply with code 0
 * marks a message read locally and redraws it with a normal title.
 */
package com.android.jsbcmasterapp.user.activity;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.user.MessageBean;
import com.android.jsbcmasterapp.user.UserBiz;

import java.util.ArrayList;

/**
 * "My messages" (MeRedirectUtil code 4): the user's messages of type 1 from the server
 * (UserBiz.getMessageList), newest first, unread ones in bold. Tapping one marks it read
 * (UserBiz.messageRead) and opens the article it points to, if any.
 */
public class MyMessageActivity extends BaseCompatActivity {

    /**
     * Passed as the message type when the list is requested.
     */
    public static final int MESSAGE_TYPE = 1;

    /**
     * One list owned by the activity. The adapter and the click handler read the same instance, so
     * row positions and indexes agree.
     */
    private final ArrayList<MessageBean> list = new ArrayList<>();
    private MessageAdapter adapter;
    private View emptyView;

    @Override
    protected int getContentViews() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initViews() {
        ListView listView = findViewById(R.id.lv_message);
        emptyView = findViewById(R.id.tv_no_message);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        // The click position indexes list directly.
        listView.setOnItemClickListener((parent, view, position, id) -> open(list.get(position)));
    }

    @Override
    protected void initData() {
        UserBiz.getInstance().getMessageList(this, 0, MESSAGE_TYPE, new OnHttpRequestListener<ArrayList<MessageBean>>() {
            @Override
            public void onResult(int code, String msg, ArrayList<MessageBean> data) {
                // Cleared first so that the reply replaces the list. A null reply leaves it empty
                // and shows the empty view.
                list.clear();
                if (data != null) {
                    list.addAll(data);
                }
                emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void open(final MessageBean bean) {
        // Only unread messages send a request, and only a reply with code 0 sets isRead to 1
        // locally.
        if (bean.isRead != 1) {
            UserBiz.getInstance().messageRead(this, bean.messageId, new OnHttpRequestListener<String>() {
                @Override
                public void onResult(int code, String msg, String data) {
                    if (code == 0) {
                        bean.isRead = 1;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        // Opening does not wait for the read request. A message without a globalId is marked read
        // but opens nothing.
        if (!TextUtils.isEmpty(bean.globalId)) {
            bean.Route(this, bean);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the title, its weight and the summary are all set on every
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyMessageActivity.this).inflate(R.layout.item_my_message, parent, false);
            }
            MessageBean bean = list.get(position);
            TextView title = convertView.findViewById(R.id.tv_title);
            title.setText(bean.title);
            // Any isRead value other than 1 draws the title in bold.
            title.setTypeface(null, bean.isRead == 1 ? Typeface.NORMAL : Typeface.BOLD);
            ((TextView) convertView.findViewById(R.id.tv_summary)).setText(bean.summary);
            return convertView;
        }
    }
}
