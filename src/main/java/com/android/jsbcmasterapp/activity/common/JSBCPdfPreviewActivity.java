/*
 * Opens the local PDF named by the "filepath" extra and shows one page per pager item. initData
 * opens the file read-only and wraps it in a PdfRenderer; the adapter renders each page into a
 * screen-sized bitmap when ViewPager asks for it. Page count and counter text both come from the
 * renderer, which stays open with its file descriptor until onDestroy closes both. If opening
 * fails, a toast reports it and no pages are shown.
 */
package com.android.jsbcmasterapp.activity.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.utils.Utils;

import demo.android.com.devlib.ShapeTextview;
import demo.android.com.devlib.view.subscaleview.ImageSource;
import demo.android.com.devlib.view.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.IOException;

public class JSBCPdfPreviewActivity extends BaseCompatActivity {

    private ViewPager pdf_viewpager;
    private ShapeTextview page_textview;

    /**
     * Open from initData until onDestroy; the adapter and counter read it throughout.
     */
    private PdfRenderer mRenderer;
    private ParcelFileDescriptor mDescriptor;
    @Override
    protected int getContentViews() {
        return Res.getLayoutID("pdf_preview_layout");
    }

    @Override
    protected void initViews() {
        pdf_viewpager=(ViewPager)getView(Res.getWidgetID("pdf_viewpager"));
        page_textview=(ShapeTextview) findViewById(Res.getWidgetID("page_textview"));
    }

    @Override
    protected void initListener() {
        // The counter background is black at alpha 125 of 255.
        page_textview.setBgStyle(Color.argb(125,0,0,0),Utils.dip2px(this,64),0,0);
        pdf_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position+1 is added as an int before the string join, so position 0 reads "1/N".
                page_textview.setText(position+1+"/"+mRenderer.getPageCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        try {
            String filepath=getIntent().getStringExtra("filepath");
            // A missing extra gives a null path; new File(null) then throws NullPointerException,
            // which the catch below turns into the failure toast.
            File file=new File(filepath);
            mDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            // This is the PdfRenderer we use to render the PDF.
            if (mDescriptor != null) {
                mRenderer = new PdfRenderer(mDescriptor);
            }
            MyAdapter adapter=new MyAdapter();
            pdf_viewpager.setAdapter(adapter);
            // Reached only when the renderer opened, because any earlier failure jumps straight to
            // the catch.
            page_textview.setText(1+"/"+mRenderer.getPageCount());
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, Res.getString("pdf_open_failed"), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        try {
            // Runs even after a failed open; closeRenderer skips whichever object was never
            // created.
            closeRenderer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void closeRenderer() throws IOException {
        // 打开文件失败时两者可能为空
        if (mRenderer != null) {
            // The renderer is closed before the descriptor it reads from.
            mRenderer.close();
        }
        if (mDescriptor != null) {
            mDescriptor.close();
        }
    }
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mRenderer.getPageCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = View.inflate(JSBCPdfPreviewActivity.this, Res.getLayoutID("pdf_preview_item"), null);
            SubsamplingScaleImageView pdf_imageview=getView(inflate,Res.getWidgetID("pdf_imageview"));
            // Positions past the page count get an empty view that is not added to the container.
            if (getCount()<=position){
                return inflate;
            }
            // 获取pdf文件的页面
            PdfRenderer.Page page = mRenderer.openPage(position);

            //创建一个屏幕尺寸的bitmap
            Bitmap bmp = Bitmap.createBitmap(BaseApplication.width, BaseApplication.height, Bitmap.Config.ARGB_8888);
            //把pdf显示在bitmap 上面
            page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

            pdf_imageview.setImage(ImageSource.bitmap(bmp));
            // PdfRenderer allows only one open page at a time, so each page is closed before the
            // next one is rendered.
            page.close();
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view, dropping the view's hold on its bitmap.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }
}
