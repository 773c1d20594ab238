/*
 * Displays a host profile page with a collapsing app bar over a three-tab pager for home, album
 * and friends circle. initViews finds the widgets, paints the follow button and links the pager to
 * the tab layout. initListener then installs the toolbar as action bar and adds the click
 * handlers. It also adds an app-bar offset listener that fades the toolbar in and gates
 * pull-to-refresh. Two boolean fields carry the follow state and the introduction's expand state
 * between clicks, and FragmentItemAdapter caches its three page fragments in activity fields.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.utils.AppBarLayoutUtils;
import com.android.jsbcmasterapp.jsbccore.vojshome.view.VerticalSwipeRefreshLayout;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.Utils;
import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class VojsHostHomePageActivity extends BaseCompatActivity {

    private AppBarLayout appBar;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsing_toolbar_layout;
    private ViewPager vojs_host_viewpager;
    private VerticalSwipeRefreshLayout swipe_refresh_layout;
    private XTabLayout vojs_host_tablayout;
    private VojsHostHomePageFragment vojsHostHomePageFragment;
    private VojsHostPhotoAlbumFragment vojsHostPhotoAlbumFragment;
    private VojsHostCircleFriendsFragment vojsHostCircleFriendsFragment;
    /**
     * Follow state flipped by the follow button; false at start, which matches the blue unfollowed
     * look set in initViews.
     */
    public boolean isfacuse;
    private RelativeLayout rl_host_fouse;
    private TextView tv_host_fouse;
    private ItemColorFilterImageView vojs_image_fouse;
    private TextView vojs_tv_host_join;
    private RelativeLayout rl_join_fans;
    private FragmentItemAdapter adapter;
    private ItemColorFilterImageView vojs_iv_down;
    /**
     * False while the introduction is collapsed; flipped on each click of the down arrow.
     */
    private boolean is_down_or_up;
    private TextView vojs_host_introduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("vojs_host_home_page_layout");
    }

    @Override
    protected void initViews() {
        vojs_image_fouse = (ItemColorFilterImageView) getView(Res.getWidgetID("vojs_image_fouse"));
        vojs_tv_host_join = (TextView) getView(Res.getWidgetID("vojs_tv_host_join"));
        rl_join_fans = (RelativeLayout) getView(Res.getWidgetID("rl_join_fans"));
        collapsing_toolbar_layout = (CollapsingToolbarLayout) getView(Res.getWidgetID("collapsing_toolbar_layout"));
        toolbar = (Toolbar) getView(Res.getWidgetID("toolbar"));
        appBar = (AppBarLayout) getView(Res.getWidgetID("appBar"));
        swipe_refresh_layout = (VerticalSwipeRefreshLayout) getView(Res.getWidgetID("swipe_refresh_layout"));
        vojs_host_viewpager = (ViewPager) getView(Res.getWidgetID("vojs_host_viewpager"));
        vojs_host_tablayout = (XTabLayout) getView(Res.getWidgetID("vojs_host_tablayout"));
        rl_host_fouse = (RelativeLayout) getView(Res.getWidgetID("rl_host_fouse"));
        tv_host_fouse = (TextView) getView(Res.getWidgetID("tv_host_fouse"));
        vojs_iv_down = (ItemColorFilterImageView) getView(Res.getWidgetID("vojs_iv_down"));
        vojs_host_introduce = (TextView) getView(Res.getWidgetID("vojs_host_introduce"));

        // Initial follow-button color, the same one the follow toggle restores on unfollow.
        setBg("#276ADF");
        // The adapter gets the activity's fragment manager, and setupWithViewPager takes the tab
        // titles from its getPageTitle.
        adapter = new FragmentItemAdapter(getSupportFragmentManager());
        vojs_host_viewpager.setAdapter(adapter);
        vojs_host_tablayout.setupWithViewPager(vojs_host_viewpager);
    }

    @Override
    protected void initListener() {
        vojs_iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: is_down_or_up starts false, so the first click allows 20 lines and shows
                // the less icon. The second click sees true, shrinks back to 1 line and restores
                // the more icon. The flag is flipped last so both choices read the state from
                // before the click.
                int line = is_down_or_up ? 1 : 20;
                vojs_host_introduce.setMaxLines(line);
                vojs_host_introduce.postInvalidate();
                int id = is_down_or_up ? Res.getMipMapID("ic_bci_summary_more") : Res.getMipMapID("ic_bci_summary_less");
                vojs_iv_down.setBackgroundResource(id);
                is_down_or_up = !is_down_or_up;
            }
        });

        collapsing_toolbar_layout.setTitle("李华");
        collapsing_toolbar_layout.setCollapsedTitleGravity(Gravity.CENTER);
        // Margins are given in dp and converted to pixels, so the expanded title lands in the same
        // place across screen densities.
        collapsing_toolbar_layout.setExpandedTitleMarginTop(Utils.dip2px(this, 24));
        collapsing_toolbar_layout.setExpandedTitleMarginBottom(Utils.dip2px(this, 220));
        collapsing_toolbar_layout.setExpandedTitleMarginStart(Utils.dip2px(this, 149));
        // setSupportActionBar must come before the getSupportActionBar calls below, which can
        // return null while no toolbar is installed.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon and listener are set on the toolbar after it becomes the action bar,
        // and a tap is routed to onBackPressed.
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AppBarLayoutUtils.debounce(appBar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is 0 when the app bar is fully expanded and falls to minus the total scroll
                // range when fully collapsed, so alpha runs from 0 to 1. For example, a range of
                // 600 and i = -300 give 0.5, a half-opaque main-color toolbar.
                float alphaFloat = Math.abs(i * 1f) / appBarLayout.getTotalScrollRange();
                toolbar.setBackgroundColor(Utils.changeAlpha(getResources().getColor(R.color.maincolor), alphaFloat));
                // Pull-to-refresh is enabled only at offset 0, when the bar is fully expanded, so
                // a downward drag on a partly collapsed bar expands it instead of starting a
                // refresh.
                if (i >= 0) {
                    swipe_refresh_layout.setEnabled(true);
                } else {
                    swipe_refresh_layout.setEnabled(false);
                }
            }
        });

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh ends at once: nothing is reloaded and the spinner just stops.
                if (swipe_refresh_layout.isRefreshing()) {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        });

        rl_host_fouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads isfacuse before flipping it. From false, the icon hides, the text becomes
                // the followed label and the button turns grey #D5D5D5. From true, all three
                // return to the blue unfollowed state.
                vojs_image_fouse.setVisibility(isfacuse ? View.VISIBLE : View.GONE);
                tv_host_fouse.setText(isfacuse ? "关注" : "已关注");
                setBg(isfacuse ? "#276ADF" : "#D5D5D5");
                isfacuse = !isfacuse;
            }
        });

        rl_join_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-way: the label is set to joined and no handler reverts it.
                vojs_tv_host_join.setText("已加入");
            }
        });
    }

    public void setBg(String color) {
        // The button's background must be a GradientDrawable, or this cast throws
        // ClassCastException. Fill and a 1-pixel stroke get the same color, and an unparsable
        // color string makes Color.parseColor throw IllegalArgumentException.
        GradientDrawable drawable = (GradientDrawable) rl_host_fouse.getBackground();
        drawable.setColor(Color.parseColor(color));
        drawable.setStroke(1, Color.parseColor(color));
    }

    @Override
    protected void initData() {
    }

    /**
     * Pager adapter for the three tabs; positions 0, 1 and 2 map to home, album and friends
     * circle.
     */
    public class FragmentItemAdapter extends FragmentStatePagerAdapter {

        public FragmentItemAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each fragment is created on first request and kept in an activity field, so later
            // calls return the same instance. Any position outside 0 to 2 falls back to the home
            // fragment.
            switch (position) {
                case 0:
                    if (vojsHostHomePageFragment == null) {
                        vojsHostHomePageFragment = new VojsHostHomePageFragment();
                    }
                    return vojsHostHomePageFragment;
                case 1:
                    if (vojsHostPhotoAlbumFragment == null) {
                        vojsHostPhotoAlbumFragment = new VojsHostPhotoAlbumFragment();
                    }
                    return vojsHostPhotoAlbumFragment;
                case 2:
                    if (vojsHostCircleFriendsFragment == null) {
                        vojsHostCircleFriendsFragment = new VojsHostCircleFriendsFragment();
                    }
                    return vojsHostCircleFriendsFragment;
                default:
                    if (vojsHostHomePageFragment == null) {
                        vojsHostHomePageFragment = new VojsHostHomePageFragment();
                    }
                    return vojsHostHomePageFragment;
            }
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases handled in getItem and getPageTitle.
            return 3;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE tells the ViewPager that every existing page is gone after
            // notifyDataSetChanged, so all pages are destroyed and fetched again through getItem.
            return PagerAdapter.POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles read by the tab layout; unknown positions reuse the home title.
            switch (position) {
                case 0:
                    return "主页";
                case 1:
                    return "相册";
                case 2:
                    return "朋友圈";
                default:
                    return "主页";
            }
        }
    }
}
