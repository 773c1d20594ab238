/*
 * Full-screen dialog that pages through imageNum images with a ViewPager. It asks the subclass for
 * each page's URL through getImageUrl, shows a "current/total" counter and offers a download
 * button for the visible page. Callers set the count and start page through the chained setters
 * before the dialog is shown, because onCreate reads both to build the pages and select the first
 * one. A download first requests write permission, then goes through SavePicUtils.
 */
package com.android.jsbcmasterapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.FullImagesViewPagerAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.PermessionUtils;
import com.android.jsbcmasterapp.utils.SavePicUtils;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class FullImagesDialog extends Dialog {

    /**
     * Implemented by subclasses to return the URL of the page at position, from 0 to imageNum
     * minus 1; used both by the pager adapter and by savePic.
     */
    public abstract String getImageUrl(int position);

    private int imageNum;
    private ViewPager viewpager;
    private TextView download_tv;
    private Activity context;
    private SavePicUtils picUtils;
    private TextView pagenum_textview;

    public FullImagesDialog(Context context) {
        super(context, R.style.DialogStyle);
        // The context must be an Activity, otherwise this cast throws; it is kept for the
        // finishing check, permission requests and inflation.
        this.context = (Activity) context;
    }

    /**
     * Returns this so calls can be chained; it must be called before the dialog is created, since
     * onCreate builds one page per image from this value.
     */
    public FullImagesDialog setImageNum(int imageNum) {
        this.imageNum = imageNum;
        return this;
    }

    private int selectIndex;

    public FullImagesDialog setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        return this;
    }

    protected <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.getLayoutID("fullimages_layout"));
        View main_content = getView(Res.getWidgetID("main_content"));
        // Sizes the content to the application's stored screen width and height so the dialog
        // fills the screen.
        main_content.getLayoutParams().width = MyApplication.width;
        main_content.getLayoutParams().height = MyApplication.height;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getView(Res.getWidgetID("topbar"))
                .getLayoutParams();
        params.topMargin = Utils.dip2px(context, 10.0F);
        viewpager = getView(Res.getWidgetID("viewpager"));
        pagenum_textview = getView(Res.getWidgetID("pagenum_textview"));
        download_tv = getView(Res.getWidgetID("download_tv"));
        download_tv.setVisibility(View.VISIBLE);
        pagenum_textview.setText("1/" + imageNum);
        getView(Res.getWidgetID("back_btn")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        download_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // savePic runs only after all requested write permissions are granted; a denial
                // does nothing.
                PermessionUtils.getPermission(Configs.PERMESSION_WRITE, FullImagesDialog.this.context, true, new PermessionUtils.VerifyPermissionsCallback() {

                    @Override
                    public void onPermissionAllGranted() {
                        savePic();
                    }

                    @Override
                    public void onPermissionDeny(String[] permission) {

                    }
                });
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // Skips the counter update once the owning Activity is finishing.
                if (!context.isFinishing()) {
                    // The counter is 1-based: position 2 of 5 images shows "3/5".
                    pagenum_textview.setText((position + 1) + "/" + imageNum);
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // One inflated item view per image; with imageNum 0 the list is empty and the pager has no
        // pages.
        List<View> images = new ArrayList<View>();
        for (int i = 0; i < imageNum; i++) {
            View v = View.inflate(context, Res.getLayoutID("fullimages_item"), null);
            images.add(v);
        }
        viewpager.setAdapter(new FullImagesViewPagerAdapter(context, images) {

            @Override
            public String showImageUrl(int position) {
                return FullImagesDialog.this.getImageUrl(position);
            }

            @Override
            public void clickItem() {
                FullImagesDialog.this.dismiss();
            }
        });
        // Runs after the page listener is attached, so a nonzero selectIndex replaces the initial
        // "1/N" text through onPageSelected; selectIndex 0 keeps "1/N".
        viewpager.setCurrentItem(selectIndex);
    }

    /**
     * 保存至本地
     */
    private void savePic() {
        // Saves the page showing at click time; the SavePicUtils instance is created on the first
        // save and reused after that.
        String imageUrl=getImageUrl(viewpager.getCurrentItem());
        if(JsonUtils.checkStringIsNull(imageUrl)){
            if(picUtils==null){
                picUtils=new SavePicUtils(context);
            }
            picUtils.downloadImage(context,imageUrl);
        }

    }

}
