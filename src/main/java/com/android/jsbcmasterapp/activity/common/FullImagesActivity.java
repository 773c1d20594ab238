/*
 * Shows image URLs full-screen in a swipeable pager, with a page counter and a download button.
 * initData takes either one URL from the "image" extra or a serializable list plus a start index.
 * It inflates one item view per URL, and the adapter loads each URL into its PhotoView with Glide
 * when the pager instantiates that page. The download button checks write permission with request
 * code 1000: if the check passes, the current page's image is saved at once; otherwise
 * onRequestPermissionsResult saves it once the permission is granted. The back button, an image
 * tap and system back all go through onBackPressed, which finishes the activity with a fade
 * transition.
 */
package com.android.jsbcmasterapp.activity.common;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.base.BaseViewPagerAdapter;
import com.android.jsbcmasterapp.permission.JSBCPermessionUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.GlideApp;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.PermessionUtils;
import com.android.jsbcmasterapp.utils.SavePicUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FullImagesActivity extends BaseCompatActivity {

    private ViewPager viewpager;
    private TextView pagenum_textview,download_tv;
    /**
     * Intent extra keys; a non-empty IMAGE_SOURCE wins over IMAGES_SOURCE, and SELECT_INDEX is
     * read only when the list is used.
     */
    public static final String IMAGES_SOURCE="images";
    public static final String IMAGE_SOURCE="image";
    public static final String SELECT_INDEX="select_index";
    /**
     * URLs in page order, so page i shows images.get(i); stays null when the intent carries no
     * usable image.
     */
    private ArrayList<String> images;
    private SavePicUtils picUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isImageTranslucentTheme=true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fullimages_layout");
    }

    @Override
    protected void initViews() {
        viewpager=getView(Res.getWidgetID("viewpager"));
        pagenum_textview=getView(Res.getWidgetID("pagenum_textview"));
        download_tv=getView(Res.getWidgetID("download_tv"));
    }

    @Override
    protected void initListener() {
        download_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code 1000 here must match the one checked in
                // onRequestPermissionsResult, where the save is retried after a grant.
                if (JSBCPermessionUtils.checkPermission(FullImagesActivity.this, Configs.PERMESSION_WRITE,"picDownload",1000,null)) {
                    savePic();
                }
            }
        });
        findViewById(Res.getWidgetID("back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The guard covers an intent that held no images and page events that arrive while
                // the activity is closing.
                if (images==null||isFinishing()){
                    return;
                }
                // Positions are zero-based, so position 2 of 5 images shows "3/5".
                pagenum_textview.setText((position+1)+"/"+images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void savePic(){
        // Pager positions map one to one onto images, because initData creates exactly one item
        // view per URL in list order.
        String url=images.get(viewpager.getCurrentItem());
        // The download goes ahead only when JsonUtils.checkStringIsNull returns true for the URL.
        if (JsonUtils.checkStringIsNull(url)){
            // Created lazily on the first download and reused for later ones.
            if (picUtils==null) {
                picUtils=new SavePicUtils(FullImagesActivity.this);
            }
            picUtils.downloadImage(FullImagesActivity.this,url);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (1000==requestCode){
            // Only the first grant result is checked; a null or empty array counts as a refusal.
            if (grantResults!=null&&grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                savePic();
            } else {
                PermessionUtils.showNoPermission(this);
            }
        }
        // The base class receives every result, including those for other request codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void initData() {
        String image=getIntent().getStringExtra(IMAGE_SOURCE);
        int index=0;
        // A single image gives a one-item list, and index stays 0.
        if (!TextUtils.isEmpty(image)){
            images=new ArrayList<>();
            images.add(image);
        }else {
            Serializable serializable=getIntent().getSerializableExtra(IMAGES_SOURCE);
            index=getIntent().getIntExtra(SELECT_INDEX,0);
            if (serializable!=null){
                // Unchecked cast: the extra is assumed to be an ArrayList of String URLs.
                images=(ArrayList<String>)serializable;
            }
        }
        // With no images, no adapter is set and the download button keeps its layout visibility.
        if (images==null||images.isEmpty()){
            return;
        }
        download_tv.setVisibility(View.VISIBLE);
        pagenum_textview.setText("1"+"/"+images.size());
        LayoutInflater view_changes= LayoutInflater.from(this);
        int length=images.size();
        List<View> list=new ArrayList<View>();
        for (int i = 0; i < length; i++) {
            // Inflated with no parent; the adapter attaches each view to the pager later.
            View view_change= view_changes.inflate(Res.getLayoutID("fullimages_item"), null);
            list.add(view_change);
        }
        viewpager.setAdapter(new MyViewPageerAdapter(list));
        // An index beyond the list is left to ViewPager, which clamps it to the valid range.
        viewpager.setCurrentItem(index);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the fade animations replace the default close transition.
        overridePendingTransition(Res.getAnimID("fadein"),Res.getAnimID("image_fade_out"));
    }

    private class MyViewPageerAdapter extends BaseViewPagerAdapter {
        List<View> list;
        public MyViewPageerAdapter(List<View> list) {
            super(list);
            this.list=list;
        }

        /**
         * Reuses the pre-inflated view for this position and starts its image load.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(list.get(position));
            View itemview=list.get(position);
            PhotoView imageview = (PhotoView) getView(itemview, Res.getWidgetID("fullimageview"));
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The progress overlay is hidden on both success and failure; returning false lets
            // Glide still apply the result or error to the view.
            final View progresslayout=getView(itemview, Res.getWidgetID("progresslayout"));
            TextView progresstv=getView(itemview, Res.getWidgetID("progresstext"));
            String img_url=images.get(position);
            // For an empty URL nothing loads and the progress overlay stays visible.
            if (!TextUtils.isEmpty(img_url)) {
                GlideApp.with(imageview).load(img_url).listener(new RequestListener<Drawable>() {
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
            }
            return  list.get(position);
        }
    }
}
