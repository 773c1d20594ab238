/*
 * Shows the startup guide as a full-screen dialog that can't be cancelled: a pager of images with
 * dots that follow the current page, dismissed once the user leaves the last page. The number of
 * pages is found by scanning drawable resource names for a locale-dependent prefix. Each page then
 * loads its image by that prefix plus a 1-based index. Unlike the activity version, the version
 * code is saved as soon as the pages are built, not when the guide closes.
 */
package com.android.jsbcmasterapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseDialog;
import com.android.jsbcmasterapp.base.BaseViewPagerAdapter;
import com.android.jsbcmasterapp.locale.LocaleConfigs;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.Utils;

import demo.android.com.devlib.ColorFilterImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GuideDialog extends BaseDialog {

    public static final String TAG = "GuideActivity";

    private ViewPager mPager;
    private LinearLayout mDotsLayout;

    public GuideDialog(Context context) {
        // Sizes the window to fill the screen with no decor padding and turns off both back-key
        // and outside-touch cancelling, so in this class the dialog closes only through openHome.
        super(context, Res.getStyleID("DialogNoFrameStyle"));
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

    }

    @Override
    protected int getContentViews() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        mPager = findViewById(Res.getWidgetID("guide_viewpager"));
        // The pager is sized to the stored screen width and height rather than left to its layout.
        mPager.getLayoutParams().width = MyApplication.width;
        mPager.getLayoutParams().height = MyApplication.height;
        mDotsLayout = findViewById(Res.getWidgetID("guide_dots"));
    }

    @Override
    protected void initListener() {
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean isScrolled = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                    if (i == position) {
                        mDotsLayout.getChildAt(i).setSelected(true);
                    } else {
                        mDotsLayout.getChildAt(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Same exit rule as the activity: the dialog closes only when the pager
                        // stops on the last page after a drag that never settled, such as a
                        // further swipe at the end.
                        if (mPager.getCurrentItem() == mPager.getAdapter().getCount() - 1 && !isScrolled) {
                            openHome();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrolled = true;
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

        // Only the number of matching drawable fields is used. Field order is unspecified, which
        // does not matter because images are loaded by name below.
        Field[] fields = com.android.jsbcapp.R.drawable.class.getDeclaredFields();
        List<Integer> mImgIds = new ArrayList<>();
        // A Chinese locale uses the bare key; any other locale prepends the configured prefix, so
        // a prefix p gives the key p + startup_750_1334_.
        String localePrefix = LocaleConfigs.isZh() ? "" : AppSettingConfig.getLocalePrefix();
        String startupImgKey = localePrefix + "startup_750_1334_";
        for (Field field : fields) {
            try {
                if (field.getName().startsWith(startupImgKey)) {
                    // Reads the static resource id; a field that fails is skipped with a stack
                    // trace and the scan continues.
                    mImgIds.add(field.getInt(null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDotsLayout.removeAllViews();
        List<View> imageViews = new ArrayList<>();

        // For example, three matching resources give three pages and three dots, loading suffixes
        // 1 to 3; with none, the pager stays empty.
        final int count = mImgIds.size();
        for (int i = 0; i < count; i++) {
            ColorFilterImageView imageView = new ColorFilterImageView(context);
            imageView.setImgColorFilter();
            mDotsLayout.addView(initDot());
            if (i == 0) {
                mDotsLayout.getChildAt(0).setSelected(true);
            }
            //设置图片类型
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //设置图片宽高
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            // Each page loads startupImgKey plus a 1-based index by name, so page 0 uses
            // suffix 1.
            imageView.setImageResource(Res.getDrawableID(startupImgKey + (i + 1)));
            imageViews.add(imageView);
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the scanned count, so only a tap on the last page's image closes the
                    // dialog.
                    if (index == count - 1) {
                        openHome();
                    }
                }
            });
        }
        BaseViewPagerAdapter guideViewPagerAdapter = new BaseViewPagerAdapter(imageViews);
        mPager.setAdapter(guideViewPagerAdapter);
        // The key always carries the locale prefix, even for a Chinese locale, where the image key
        // drops it.
        Utils.saveIntData(context, AppSettingConfig.getLocalePrefix() + "guide_init", Utils.obtainVersionCode(context));
    }

    private View initDot() {
        return LayoutInflater.from(context).inflate(R.layout.layout_dot, null);
    }

    private void openHome() {
        dismiss();
    }
}
