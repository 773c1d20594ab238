/*
 * Shows a list of BaseImagesBean entries full-screen in a pager, each with an image and a
 * description panel below it. OpenActivity passes the list and start index through static fields
 * rather than the intent, so it must be called before this activity starts, and initData reads
 * those fields directly. The adapter loads each imageUrl with Glide when a page is instantiated.
 * Tapping a loaded image toggles the description panel, and page changes update the counter and
 * the description text. The download button checks write permission with request code 1000: if the
 * check passes, the current page's image is saved at once; otherwise the save runs only after a
 * grant.
 */
package com.android.jsbcmasterapp.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.base.BaseViewPagerAdapter;
import com.android.jsbcmasterapp.model.BaseImagesBean;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.GlideApp;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.SavePicUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImagePagesActivity extends BaseCompatActivity {

    private ViewPager viewpager;
    private TextView pagenum_textview,download_tv,imagedesc_text;
    private View imagedesc_layout;
    /**
     * Static and shared by every instance; OpenActivity sets it, and initData, the page listener,
     * the adapter and savePic read it.
     */
    private static List<BaseImagesBean> images;
    private SavePicUtils picUtils;
    /**
     * Start page, set by OpenActivity and applied once in initData.
     */
    private static int currentIndex;
    /**
     * false means the description panel is showing; each image tap flips it.
     */
    private boolean isShowText=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isImageTranslucentTheme=true;
        super.onCreate(savedInstanceState);
    }

    /**
     * context must be an Activity, or the cast for the transition throws ClassCastException. The
     * list reference itself is stored, so it must not change while the activity is showing it.
     */
    public static void OpenActivity(Context context,List<BaseImagesBean> list, int index){
        images=list;
        currentIndex = index;
        Intent intent=new Intent(context, ImagePagesActivity.class);
        // overridePendingTransition must follow startActivity; it slides the new screen in from
        // the right with no exit animation.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(Res.getAnimID("right_slide_in"),0);
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fullimages_layout");
    }

    @Override
    protected void initViews() {
        viewpager=(ViewPager)getView(Res.getWidgetID("viewpager"));
        pagenum_textview=(TextView)getView(Res.getWidgetID("pagenum_textview"));
        download_tv=(TextView)getView(Res.getWidgetID("download_tv"));
        imagedesc_layout=getView(Res.getWidgetID("imagedesc_layout"));
        imagedesc_text=(TextView)getView(Res.getWidgetID("imagedesc_text"));
        imagedesc_layout.setVisibility(View.VISIBLE);
        // Fixed heights of 154 dp for the panel and 83 dp for its text, converted to pixels for
        // this screen's density.
        imagedesc_layout.getLayoutParams().height=Utils.dip2px(getApplicationContext(),154);
        imagedesc_text.getLayoutParams().height=Utils.dip2px(getApplicationContext(),83);
        // Lets descriptions taller than 83 dp scroll inside the text view.
        imagedesc_text.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        getView(Res.getWidgetID("back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        download_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.checkPermession(ImagePagesActivity.this, Configs.PERMESSION_WRITE, 1000)) {
                    savePic();
                }
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (images==null||isFinishing()){
                    return;
                }
                // The description comes from the same index as the page, so it always matches the
                // image shown.
                BaseImagesBean model=images.get(position);
                pagenum_textview.setText((position+1)+"/"+images.size());
                imagedesc_text.setText(model.description);
                imagedesc_text.setScrollBarSize(0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void savePic(){
        // The current pager index selects the entry whose imageUrl is downloaded.
        String url=images.get(viewpager.getCurrentItem()).imageUrl;
        if (JsonUtils.checkStringIsNull(url)){
            if (picUtils==null) {
                picUtils=new SavePicUtils(this);
            }
            picUtils.downloadImage(this,url);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (1000==requestCode){
            if (grantResults!=null&&grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
                savePic();
            }else {
                // On refusal the user only sees a toast; nothing is saved.
                ToastUtils.toast(this,Res.getStringID("refused_permissions"));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void initData() {
        // No null check: images must already be set by OpenActivity, or this throws. An empty list
        // shows "1/0" and no pages.
        download_tv.setVisibility(View.VISIBLE);
        pagenum_textview.setText("1"+"/"+images.size());
        LayoutInflater view_changes=LayoutInflater.from(this);
        int length=images.size();
        // Fills the panel for the first page, because onPageSelected runs only on page changes.
        if (length>0) imagedesc_text.setText(images.get(0).description);
        List<View> list=new ArrayList<View>();
        for (int i = 0; i < length; i++) {
            View view_change= view_changes.inflate(Res.getLayoutID("fullimages_item"), null);
            list.add(view_change);
        }
        viewpager.setAdapter(new MyViewPageerAdapter(list));
        viewpager.setCurrentItem(currentIndex);
    }

    private class MyViewPageerAdapter extends BaseViewPagerAdapter {
        List<View> list;
        public MyViewPageerAdapter(List<View> list) {
            super(list);
            this.list=list;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(list.get(position));
            View itemview=list.get(position);
            PhotoView imageview = (PhotoView) getView(itemview, Res.getWidgetID("fullimageview"));
            final View progresslayout=getView(itemview, Res.getWidgetID("progresslayout"));
            TextView progresstv=getView(itemview, Res.getWidgetID("progresstext"));
            // Read from the static list at the same index as the inflated view.
            BaseImagesBean model=ImagePagesActivity.images.get(position);
            // Pages with an empty imageUrl load nothing and get no tap listener, so they cannot
            // toggle the description panel.
            if (!TextUtils.isEmpty(model.imageUrl)) {
                GlideApp.with(imageview).load(model.imageUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progresslayout.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progresslayout.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageview);
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // First tap: isShowText becomes true and the panel is hidden; a second tap
                        // shows it again.
                        isShowText=!isShowText;
                        imagedesc_layout.setVisibility(isShowText?View.GONE:View.VISIBLE);
                    }
                });
            }
            return  list.get(position);
        }
    }
}
