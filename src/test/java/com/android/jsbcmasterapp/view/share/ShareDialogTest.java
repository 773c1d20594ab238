/*
 * Two tests cover sharing. The first checks that ShareDialog builds its platform and function rows
 * from HomBiz.sharePlatform and filterPlatform, and that the copy-link entry puts the link on the
 * clipboard and closes the dialog. The second checks that PosterActivity pages its posters, shows
 * a QR code that decodes with ZXing to the shared link, and reports failure when sharing to
 * WeChat. Each test clears and refills the static HomBiz.sharePlatform list so the other test's
 * contents cannot carry over.
 */
package com.android.jsbcmasterapp.view.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.activity.common.PosterActivity;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Reads the label of each row child the RecyclerView has laid out, in display order.
     */
    private static List<String> labels(RecyclerView row) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            labels.add(((TextView) row.getChildAt(i).findViewById(R.id.share_platform_text)).getText().toString());
        }
        return labels;
    }

    @Test
    public void panelListsTheConfiguredPlatformsAndCopiesTheLink() {
        HomBiz.sharePlatform.clear();
        // Only these platform codes are configured. The expected platform labels below follow from
        // them.
        HomBiz.sharePlatform.addAll(Arrays.asList(1, 3));
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShareDialog dialog = new ShareDialog(activity, false, "标题", "摘要", null, "http://news.example/a1");
        // With font size and report filtered out, the function row is expected to hold only
        // collect and copy link.
        dialog.filterPlatform = new int[]{ShareConfig.SHARE_PLATFORM_FONTSIZE, ShareConfig.SHARE_PLATFORM_REPORT};
        dialog.show();
        // Runs the work posted while the dialog was shown, so both rows are filled before they are
        // read.
        ShadowLooper.idleMainLooper();

        RecyclerView platforms = dialog.findViewById(R.id.share_platform_list);
        assertEquals(Arrays.asList(activity.getString(R.string.views_share_wechat), activity.getString(R.string.views_share_wechatmoments),
                activity.getString(R.string.views_share_sinaweibo), activity.getString(R.string.views_share_poster)), labels(platforms));
        RecyclerView functions = dialog.findViewById(R.id.share_function_list);
        assertEquals(Arrays.asList(activity.getString(R.string.views_share_collect), activity.getString(R.string.views_share_copyurl)),
                labels(functions));

        // Index 1 is the copy-link entry, by the order asserted just above.
        functions.getChildAt(1).findViewById(R.id.sahreplatfotm_item).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://news.example/a1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the link also closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void posterCarriesTheLinkAsQrCodeAndReportsWeChatMissing() throws Exception {
        HomBiz.sharePlatform.clear();
        HomBiz.sharePlatform.add(1);
        Intent intent = new Intent().putExtra("shareUrl", "http://news.example/a1").putExtra("title", "长江大桥通车")
                .putExtra("docFrom", "新华日报").putExtra("poster", "http://img.example/p.jpg");
        // Sets the component explicitly to the app package and PosterActivity.
        intent.setClassName("com.android.jsbcmasterapp", PosterActivity.class.getName());
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
        ViewPager pager = poster.findViewById(R.id.viewpager);
        // Three poster pages are expected, and the QQ logo is hidden.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(android.view.View.GONE, poster.findViewById(R.id.logo_qq).getVisibility());

        // Takes the QR bitmap from the first page and copies its pixels into an ARGB array for
        // ZXing's RGBLuminanceSource.
        Bitmap qr = ((BitmapDrawable) ((ImageView) pager.getChildAt(0).findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // startsWith is used because the decoded text carries the link followed by "?curchannel="
        // and a further value.
        assertTrue(text, text.startsWith("http://news.example/a1?curchannel="));

        // Under the test runtime this share attempt is expected to fail. The check is the toast
        // text after the looper drains.
        poster.shareWeCaht(null);
        ShadowLooper.idleMainLooper();
        assertEquals(poster.getString(R.string.views_share_failed), ShadowToast.getTextOfLatestToast());
    }
}
