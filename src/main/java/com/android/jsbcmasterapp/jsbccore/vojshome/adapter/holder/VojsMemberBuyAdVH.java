/*
 * Member-purchase advertisement row. BaseAutoBindVH is given the item_member_ad layout and the
 * parent, and refreshUi wires the buy button in the generated binding. A tap opens the purchase
 * fragment, named by its class string, in FragmentDisplayActivity only when VojsUserBiz reports a
 * logged-in user. Otherwise this code does nothing more.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemMemberAdBinding;
import com.android.jsbcmasterapp.jsbccore.vojsbase.BaseAutoBindVH;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsUserBiz;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

public class VojsMemberBuyAdVH extends BaseAutoBindVH<ItemMemberAdBinding, NewsListBean> {

    public VojsMemberBuyAdVH(ViewGroup parent) {
        super(R.layout.item_member_ad, parent);
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        super.refreshUi(position, data);

        mViewBinding.buy.setOnClickListener(view -> {
            if (VojsUserBiz.get().checkIsLogin(context)) {
                FragmentDisplayActivity.start(context, "com.vojs.member.BuyMemberFragment", null, false);
            }
        });
    }
}
