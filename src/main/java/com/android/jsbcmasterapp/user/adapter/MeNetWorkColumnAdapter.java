package com.android.jsbcmasterapp.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.home.rowBean;
import com.android.jsbcmasterapp.user.MeRedirectUtil;
import com.android.jsbcmasterapp.user.UserFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The "me" page's top row as configured by the server (MyApplication.userCenterList.row): each
 * cell shows the row's title and picture (or the built-in icon of its type), the red dot when
 * isShowCircle, and opens the type at its position in list through MeRedirectUtil.
 */
public class MeNetWorkColumnAdapter extends RecyclerView.Adapter<MeColumnAdapter.Holder> {
    private final Context context;
    private final List<rowBean> rows;
    /**
     * The menu type of each cell, in row order (set by the caller).
     */
    public ArrayList<Integer> list;

    public MeNetWorkColumnAdapter(Context context, List<rowBean> rows) {
        this.context = context;
        this.rows = rows;
    }

    @NonNull
    @Override
    public MeColumnAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MeColumnAdapter.Holder(LayoutInflater.from(context).inflate(Res.getLayoutID("item_me_column"), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MeColumnAdapter.Holder holder, final int position) {
        rowBean row = rows.get(position);
        holder.tv_name.setText(row.title);
        if (TextUtils.isEmpty(row.imageUrl)) {
            if (row.type > 0 && row.type <= UserFragment.imgs.length) {
                holder.iv_icon.setImageResource(UserFragment.imgs[row.type - 1]);
            }
        } else {
            Glide.with(context).load(row.imageUrl).into(holder.iv_icon);
        }
        holder.circle.setVisibility(row.isShowCircle ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = list != null && position < list.size() ? list.get(position) : rows.get(position).type;
                MeRedirectUtil.redirectByPosition(context, type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }
}
