/*
 * Binds an already sorted list of PublicServiceBean to rows of layout_service_list_item. A row
 * shows its letter header only when its word differs from the previous item's, so the headers are
 * correct only if the caller sorts by word first. Taps are passed to an optional listener.
 */
package com.android.jsbcmasterapp.pubservices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

import java.util.List;

/**
 * The A-Z list of all services (sorted by the caller): a letter header above the first service of
 * each letter, then icon and title. A tap goes to the ItemClickListener.
 */
public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.Holder> {

    public interface ItemClickListener {
        void onClick(View view, NewsListBean bean);
    }

    private final Context context;
    /**
     * The caller's list is kept by reference, not copied. Any change the caller makes to it must
     * be followed by a notify call on this adapter.
     */
    private final List<PublicServiceBean> datas;
    private ItemClickListener itemClickListener;

    public ServiceListAdapter(Context context, List<PublicServiceBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Click handlers read this field at tap time, so a listener set after binding still receives
     * taps. A null listener means taps are ignored.
     */
    public void setItemCLickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(Res.getLayoutID("layout_service_list_item"), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final PublicServiceBean bean = datas.get(position);
        // The header shows at position 0 and wherever the word changes: words A, A, B show headers
        // at positions 0 and 2. The previous item's word must be non-null.
        boolean first = position == 0 || !datas.get(position - 1).word.equals(bean.word);
        holder.letter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.letter.setText(bean.word);
        holder.title.setText(bean.title);
        NewsHolderUtil.showImage(context, holder.icon, bean, true);
        // A new listener is set on every bind and captures this position's bean, so a recycled row
        // never reports the bean it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView letter;
        final TextView title;
        final ImageView icon;

        Holder(View itemView) {
            super(itemView);
            letter = itemView.findViewById(Res.getWidgetID("tv_letter"));
            title = itemView.findViewById(Res.getWidgetID("tv_service_title"));
            icon = itemView.findViewById(Res.getWidgetID("iv_service_icon"));
        }
    }
}
