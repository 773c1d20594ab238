/*
 * Lists NewsListBean items in a RecyclerView. ViewHolderUtils creates the holder for each view
 * type, and the adapter's listener and isGridView are copied into each new holder. Binding hands
 * the bean to the holder's onUpdateUi. getItemViewType returns 11 for every position.
 * setRefreshData pairs up adjacent showType 210 items before the list is shown.
 */
package com.android.jsbcmasterapp.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.adapter.holder.ViewHolderUtils;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.listener.CheckAllChooseListener;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;

public class CountyThawNewDetailRecommdAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public ArrayList<NewsListBean> list;
    private Context context;
    private ViewHolderUtils holderUtils;
    public boolean isGridView;
 /**
  * Only applied when a holder is created, so set it before the first rows are built.
  */
 CheckAllChooseListener checkAllChooseListener;
    public CountyThawNewDetailRecommdAdapter(Context context) {
        this.context = context;
        holderUtils = new ViewHolderUtils();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = holderUtils.getViewHolderByViewType(context, parent, viewType);
        baseViewHolder.setCheckAllChooseListener(checkAllChooseListener);
        // Copied at creation time; changing isGridView later does not affect holders that already
        // exist.
        baseViewHolder.isGridView = isGridView;
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onUpdateUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * serviceType 91 maps to 90003 when childList has an odd size of at least 3 (3, 5 and so on),
     * and to 90002 otherwise (null, 0, 1, 4); other items keep their showType.
     */
    public int getType(NewsListBean newsListBean) {
        int type = 0;
        if (newsListBean.serviceType == 91) {
            if (newsListBean.childList != null && newsListBean.childList.size() != 0 && newsListBean.childList.size() != 1 && newsListBean.childList.size() % 2 != 0) {
                type = 90003;
            } else {
                type = 90002;
            }
        } else {
            type = newsListBean.showType;
        }
        return type;
    }

    public void setCheckAllChooseListener(CheckAllChooseListener checkAllChooseListener) {
        this.checkAllChooseListener = checkAllChooseListener;
    }

    /**
     * Modifies both lists in place. On refresh, if the last item of result is a lone 999 and
     * newsList starts with 210, that item moves to the front of newsList as 210 so it can pair
     * again; newsList.get(0) requires newsList to be non-empty there.
     */
    public ArrayList<NewsListBean> setRefreshData(Boolean isRefresh,
                                                  ArrayList<NewsListBean> result,
                                                  ArrayList<NewsListBean> newsList) {
        if (isRefresh && result != null && !result.isEmpty()) {
            int index = result.size() - 1;
            if (result.get(index).showType == 999 && newsList.get(0).showType == 210) {
                result.get(index).showType = 210;
                newsList.add(0, result.get(index));
                result.remove(index);
            }
        }

        ArrayList<NewsListBean> mult = new ArrayList<>();
        // Two adjacent 210 items merge: the first keeps the second in multiNewsListBeanArr and x
        // skips it. A lone 210 becomes 999. For example, [210a, 210b, 210c, 5] gives [a holding b,
        // c as 999, 5].
        for (int x = 0; x < newsList.size(); x++) {
            if (newsList.get(x).showType == 210 && (x + 1 < newsList.size()) && newsList.get(x + 1).showType == 210) {
                NewsListBean newsListBean = newsList.get(x);

                newsListBean.multiNewsListBeanArr = new ArrayList<>();
                newsListBean.multiNewsListBeanArr.add(newsList.get(x + 1));
                mult.add(newsListBean);
                x++;
            } else {
                if (newsList.get(x).showType == 210) {
                    newsList.get(x).showType = 999;
                    mult.add(newsList.get(x));
                } else {
                    mult.add(newsList.get(x));
                }
            }
        }
        return mult;
    }


    @Override
    public int getItemViewType(int position) {
        return 11;
    }
}
