/*
 * Binds one RecyclerView cell per MeColunmBean. Each bean's pos is both the 1-based index into the
 * shared title and icon arrays and the code passed to MeRedirectUtil on click. The Holder defined
 * here is reused by MeNetWorkColumnAdapter, so both adapters fill the same cell layout.
 */
package com.android.jsbcmasterapp.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.user.MeColunmBean;
import com.android.jsbcmasterapp.user.MeRedirectUtil;
import com.android.jsbcmasterapp.user.UserFragment;

import java.util.List;

/**
 * The "me" page's top row built from local type codes: each cell shows the title and icon of its
 * code (UserFragment.titles / imgs, code - 1), the red dot when isShowCircle, and opens the code's
 * page through MeRedirectUtil.
 */
public class MeColumnAdapter extends RecyclerView.Adapter<MeColumnAdapter.Holder> {
    private final Context context;
    /**
     * Kept as given; getItemCount reports a null list as zero cells.
     */
    private final List<MeColunmBean> list;

    public MeColumnAdapter(Context context, List<MeColunmBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(Res.getLayoutID("item_me_column"), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MeColunmBean bean = list.get(position);
        // A pos outside 1..titles.length gets no text instead of an out-of-range index; e.g. pos 3
        // shows titles[2], pos 0 shows nothing.
        holder.tv_name.setText(bean.pos >= 1 && bean.pos <= UserFragment.titles.length ? UserFragment.titles[bean.pos - 1] : "");
        // Same bounds check against imgs; resource id 0 leaves the ImageView with no drawable.
        holder.iv_icon.setImageResource(bean.pos >= 1 && bean.pos <= UserFragment.imgs.length ? UserFragment.imgs[bean.pos - 1] : 0);
        holder.circle.setVisibility(bean.isShowCircle ? View.VISIBLE : View.GONE);
        // A listener is set on every bind because a recycled holder still carries the previous
        // cell's listener; the final bean ties each click to this position's code.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeRedirectUtil.redirectByPosition(context, bean.pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView iv_icon;
        final TextView tv_name;
        final View circle;

        Holder(View itemView) {
            super(itemView);
            // The ids are looked up by name through Res at runtime, the same names MeFloatAdapter
            // uses for its cells.
            iv_icon = itemView.findViewById(Res.getWidgetID("iv_icon"));
            tv_name = itemView.findViewById(Res.getWidgetID("tv_name"));
            circle = itemView.findViewById(Res.getWidgetID("circle"));
        }
    }
}
