/*
 * Builds a swipeable set of poster pages for an article and shares the page on screen as an image
 * to WeChat, WeChat Moments, QQ or Weibo. initViews shows only the share buttons whose platform
 * code is in HomBiz.sharePlatform. initData reads the link, title, source and poster image from
 * the Intent and sets up a cover-flow ViewPager. The inner adapter builds each page with the
 * poster, a QR code for the link and the text, and tags it with its position. share looks up the
 * current page by that tag, renders it to a bitmap and hands it to the chosen platform.
 */
package com.android.jsbcmasterapp.activity.common;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.qrscan.zxing.qrcode.QRCode;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.DisplayUtil;
import com.android.jsbcmasterapp.utils.FlexibleRoundedBitmapDisplayer;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ShareUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.share.PlatformListener;
import com.android.jsbcmasterapp.view.share.ShareDialog;
import com.torvenia.share.JSBCSharePlatform;
import com.torvenia.share.platforms.JSBCPlatForm;
import com.jstv.mystat.JStatService;

import demo.android.com.devlib.ColorFilterImageView;
import demo.android.com.devlib.utils.TextFontUtils;

import me.crosswall.lib.coverflow.CoverFlow;

/**
 * 海报的分享
 */
public class PosterActivity extends BaseCompatActivity{
    CardView cardView;
    int imageWidth;
    String shareUrl, title, docFrom,poster;
    Bitmap bitmap;
    ViewPager viewpager;
    View view;
    ColorFilterImageView iamge_poster;
    ColorFilterImageView qr_code;
    @Override
    protected int getContentViews() {
        return Res.getLayoutID("activity_poster");
    }
    @Override
    protected void initViews() {
        viewpager=(ViewPager)getView(Res.getWidgetID("viewpager"));
        View android_wechatmoment = getView(Res.getWidgetID("logo_wechatmoments"));
        View android_wechat = getView(Res.getWidgetID("logo_wechat"));
        View android_qq = getView(Res.getWidgetID("logo_qq"));
        View android_sina = getView(Res.getWidgetID("logo_sinaweibo"));
        // Code 1 controls both WeChat buttons, 2 the QQ button and 3 the Weibo button; a code not
        // in the list hides its button.
        android_wechatmoment.setVisibility(HomBiz.sharePlatform.contains(1) ? View.VISIBLE : View.GONE);
        android_wechat.setVisibility(HomBiz.sharePlatform.contains(1) ? View.VISIBLE : View.GONE);
        android_qq.setVisibility(HomBiz.sharePlatform.contains(2) ? View.VISIBLE : View.GONE);
        android_sina.setVisibility(HomBiz.sharePlatform.contains(3) ? View.VISIBLE : View.GONE);
    }
    @Override
    protected void initData() {
        shareUrl = getIntent().getStringExtra("shareUrl");
        title = getIntent().getStringExtra("title");
        docFrom = getIntent().getStringExtra("docFrom");
        poster = getIntent().getStringExtra("poster");
        // A missing or empty poster becomes the default share image, which makes the adapter show
        // a single text-and-QR page.
        if(TextUtils.isEmpty(poster))
            poster= ShareUtils.DEFAULT_SHARE_IMG;
        // The adapter reads poster to count its pages, so poster has to be set before setAdapter.
        viewpager.setAdapter(new posterViewPage());
        // A limit of 3 keeps all pages (at most three) attached, so share can always find the
        // current page by its tag.
        viewpager.setOffscreenPageLimit(3);
        // With clipping off, CoverFlow lets the pages on either side show at the edges, with no
        // rotation.
        viewpager.setClipChildren(false);
        ViewGroup.LayoutParams layoutParams = viewpager.getLayoutParams();
        // The pager takes two thirds of the screen height held in MyApplication.height.
        layoutParams.height=MyApplication.height*2/3;
        viewpager.setLayoutParams(layoutParams);
        new CoverFlow.Builder()
                .with(viewpager)
                .pagerMargin(25f)
                .rotationY(0f)
                .build();
    }
    @Override
   protected void initListener() {
    }
    /**
     * The View argument is unused; each handler passes the platform name that getPlatForm looks
     * up.
     */
    public void shareWechatMoments(View view) {
        share("WechatMoments");
    }
    public void shareWeCaht(View view) {
        share("Wechat");
    }
    public void shareSina(View view) {
        share("SinaWeibo");
    }
    public void shareQQ(View view) {
        share("QQ");
    }
    private void share(String platform) {
        View view;
        // With one page, the adapter forced its position to 2, so that page is tagged 2, not 0;
        // otherwise the tag equals the current item index.
        if (viewpager.getChildCount() == 1) {
            view = viewpager.findViewWithTag(2);
        } else {
            view = viewpager.findViewWithTag(viewpager.getCurrentItem());
        }
        bitmap = FlexibleRoundedBitmapDisplayer.loadBitmapFromView(this,view);
        // If no platform is found for the name, nothing is shared and the rendered bitmap is just
        // kept in the field.
        JSBCPlatForm platForm = JSBCSharePlatform.getInstance().getPlatForm(platform);

        if (platForm != null) {
            platForm.setActivity(this);
            platForm.setShareType(JSBCPlatForm.SHARE_IMAGE);
            // WeChat and Moments get the rendered bitmap; every other platform gets the image path
            // set below.
            if ("Wechat".equals(platForm.getName()) || "WechatMoments".equals(platForm.getName())) {// 微信、朋友圈需要bitmap分享
                platForm.setImageBitmap(bitmap);
            } else {
                if ("SinaWeibo".equals(platForm.getName())) {
                    platForm.setShareType(JSBCPlatForm.SHARE_WEBPAGE);
                    // When isInstantSina is true, the link goes inside the text; otherwise it is
                    // sent as a separate URL, with the channel parameter added only when isLZ is
                    // true.
                    if (ShareDialog.isInstantSina(this)) {
                        platForm.setText(title + shareUrl);
                    } else {
                        platForm.setText(title);
                        String url = shareUrl;
                        if (ClassPathUtils.isLZ(getApplicationContext())) {
                            url = Utils.getUrlAppendParam(url, "curchannel=" + JStatService.getPageBean().curChannel);
                        }
                        platForm.setUrl(url);
                    }
                }
                // QQ reaches only this line and keeps the SHARE_IMAGE type; Weibo also gets the
                // path but shares as a webpage.
                platForm.setImagePath(FlexibleRoundedBitmapDisplayer.getPostPath(this));
            }
            platForm.setPlatformActionListener(new PlatformListener(this));
            platForm.share();
        }
    }
    class posterViewPage extends PagerAdapter {
        @Override
        public int getCount() {
            // One page for the default image, three otherwise; instantiateItem depends on the same
            // test.
            if(TextUtils.isEmpty(poster)||poster.equals(ShareUtils.DEFAULT_SHARE_IMG)){
                return 1;
            }else{
                return 3;
            }
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Screen width minus 60dp; at 1080 px wide and density 3 that is 1080 - 180 = 900.
            imageWidth = BaseApplication.width - DisplayUtil.dp2px(PosterActivity.this, 60);
            // The single default page always uses the third layout, which has no poster image.
            if(TextUtils.isEmpty(poster)||poster.equals(ShareUtils.DEFAULT_SHARE_IMG)){
                position=2;
            }
            switch (position) {
                 case 0:
                        view = View.inflate(PosterActivity.this, R.layout.second_poster, null);
                        cardView= (CardView) getView(view, R.id.cardview);
                        ImageView posterImage = (ImageView) getView(view, R.id.iamge_poster);
                        ViewGroup.LayoutParams layoutParams = getView(view,R.id.rl_images).getLayoutParams();
                        // Integer math at a 387:700 ratio; with imageWidth 900 this is 348300 /
                        // 700 = 497.
                        layoutParams.height=imageWidth*387/700;
                        getView(view,R.id.rl_images).setLayoutParams(layoutParams);
                        NewsHolderUtil.showImage(PosterActivity.this, posterImage, poster);
                        break;
                case 1:
                    view = View.inflate(PosterActivity.this, R.layout.first_poster, null);
                    ImageView posterImage2 = (ImageView) getView(view, R.id.iamge_poster);
                    ViewGroup.LayoutParams layoutParams2 = getView(view,R.id.rl_image).getLayoutParams();
                    // Worked left to right in integers: at width 1080, 1080*610/750 = 878,
                    // 878*565/610 = 813, then minus 20dp (60 px at density 3) gives 753.
                    layoutParams2.height=MyApplication.width*610/750*565/610-Utils.dip2px(getApplicationContext(),20);
                    getView(view,R.id.rl_image).setLayoutParams(layoutParams2);
                    NewsHolderUtil.showImage(PosterActivity.this, posterImage2, poster);
                    break;
                case 2:
                    view = View.inflate(PosterActivity.this, R.layout.third_poster, null);
                    cardView= (CardView) getView(view, R.id.cardview);
                    break;
                default:
                    break;
            }
            // share finds pages with findViewWithTag, which matches this boxed position.
            view.setTag(position);
            ImageView qrCode = (ImageView) getView(view, R.id.qr_code);
            // The QR code links to the share URL with the current channel added, drawn at size 140
            // on every page.
            String qrUrl =Utils.getUrlAppendParam(shareUrl, "curchannel=" + JStatService.getPageBean().curChannel);
            qrCode.setImageBitmap(QRCode.createQRCode(qrUrl, 140));
            TextView poster_content = (TextView) getView(view, R.id.poster_content);
            TextView poster_comfrom = (TextView) getView(view, R.id.poster_comfrom);
            TextFontUtils.setFonts(PosterActivity.this,poster_content);
            poster_content.setText(title);
            poster_comfrom.setText(docFrom);
            // The source line is hidden when docFrom is null or empty.
            poster_comfrom.setVisibility(TextUtils.isEmpty(docFrom) ? View.GONE : View.VISIBLE);
            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the page view itself, so that view is both the key checked
            // by isViewFromObject and the child removed here.
            container.removeView((View) object);
        }
     }
}
