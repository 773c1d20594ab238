/*
 * Shows a bottom-sheet dialog of actions for an image long-pressed in a web page: view it large,
 * save it, or open a QR code found in it. onCreate wires the buttons and then calls getQrcode,
 * which loads the image through ImageLoader, decodes it with ZXing on a background thread and
 * posts the text to the dialog's Handler, whose handleMessage passes it to showQrcodeBtn. Only
 * showQrcodeBtn makes the QR button visible, and only for text that passes
 * JsonUtils.checkStringIsNull. imgUrl and isShowBigPic are read in onCreate, so they must be set
 * before the dialog is first shown.
 */
package com.android.jsbcmasterapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.FullImagesActivity;
import com.android.jsbcmasterapp.activity.common.WebJSActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.listener.ImageLoadingListenerAdapter;
import com.android.jsbcmasterapp.permission.JSBCPermessionUtils;
import com.android.jsbcmasterapp.permission.JSBCPermissionDialog;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.PermessionUtils;
import com.android.jsbcmasterapp.utils.SavePicUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class WebLongClickDialog extends Dialog {

    private SavePicUtils picUtils;

    /**
     * Message code shared by the decoder thread and handleMessage; callers that pass their own
     * Handler to the static getQrcode receive messages with this code too.
     */
    public static final int LOAD_QRCODE_RESULT = 10101;

    /**
     * A no-argument Handler binds to the Looper of the thread constructing the dialog, so
     * handleMessage runs there and showQrcodeBtn can touch views that the decoder thread must not.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOAD_QRCODE_RESULT){
                // obj is the decoded text, or "" when nothing was decoded.
                String value = msg.obj.toString();
                showQrcodeBtn(value);
            }
        }
    };

    private Context context;
    private String imgUrl;
    private View qrcode_btn;
    /**
     * Read once in onCreate to choose the large-picture button's visibility; changing it after the
     * dialog has been created has no effect.
     */
    public boolean isShowBigPic;

    public WebLongClickDialog(Context context) {
        super(context, Res.getStyleID("MyDialogStyleBottom"));
        this.context = context;
    }

    public WebLongClickDialog(Context context,String ImageUrl) {
        super(context,Res.getStyleID("MyDialogStyleBottom"));
        this.context = context;
        this.imgUrl = ImageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.getLayoutID("weblongclick_dialog_layout"));

        View view = findViewById(Res.getWidgetID("main_content"));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Forces the content to MyApplication.width so the sheet spans that width whatever the
        // layout declares.
        params.width = MyApplication.width;
        view.setLayoutParams(params);

        qrcode_btn = findViewById(Res.getWidgetID("qrcode_btn"));

        View showpic_btn = findViewById(Res.getWidgetID("showpic_btn"));
        showpic_btn.setVisibility(isShowBigPic ? View.VISIBLE : View.GONE);
        showpic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network URLs open FullImagesActivity with a fade-in; any other value is shown in
                // an in-place FullImagesDialog holding one image, whose every position returns
                // imgUrl.
                if (JsonUtils.checkStringIsNull(imgUrl)) {
                    if (Utils.isNetResource(imgUrl)) {
                        dismiss();
                        ActivityRedirectUtils.startActivity(context,
                                new Intent(context, FullImagesActivity.class).putExtra("image", imgUrl),
                                Res.getAnimID("image_fade_in") ,0);
                    } else {
                        // Dismisses an earlier viewer so repeated taps do not stack dialogs.
                        if (fullImagesDialog != null) {
                            fullImagesDialog.dismiss();
                            fullImagesDialog = null;
                        }
                        fullImagesDialog = new FullImagesDialog(context) {
                            @Override
                            public String getImageUrl(int pos) {
                                return imgUrl;
                            }
                        };
                        fullImagesDialog.setImageNum(1).show();
                    }
                }
            }
        });

        findViewById(Res.getWidgetID("save_btn")).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                savePic();
            }
        });
        findViewById(Res.getWidgetID("close_btn")).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(Res.getWidgetID("emptyview")).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Decoding starts as soon as the dialog is created, so the QR button can appear while the
        // dialog is already on screen.
        getQrcode(context,imgUrl,handler);

    }

    public WebLongClickDialog setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    /**
     * When checkPermission returns true the save runs at once; otherwise it happens only through
     * onConfirmClick, which requests the write permission and saves on grant or shows a
     * no-permission notice on denial. context must be an Activity here, or the cast throws
     * ClassCastException.
     */
    public void savePic(){
        if (JsonUtils.checkStringIsNull(imgUrl)){
            if (JSBCPermessionUtils.checkPermission(context, Configs.PERMESSION_WRITE, "picDownload",
                    -1, new JSBCPermissionDialog.OnClickListener() {
                        @Override
                        public void onConfirmClick(int which) {
                            PermessionUtils.getPermission(Configs.PERMESSION_WRITE,(Activity)context,true,
                                    new PermessionUtils.VerifyPermissionsCallback() {
                                        @Override
                                        public void onPermissionAllGranted() {
                                            doSavePic();
                                        }

                                        @Override
                                        public void onPermissionDeny(String[] deniedPermissions) {
                                            PermessionUtils.showNoPermission(context);
                                        }
                                    });
                        }
                    })){
                doSavePic();
            }

        }
    }

    /**
     * Dismisses first, then reuses one lazily created SavePicUtils for every save from this
     * dialog.
     */
    private void doSavePic() {
        dismiss();
        if (picUtils == null){
            picUtils = new SavePicUtils(context);
        }
        picUtils.downloadImage(context, imgUrl);
    }

    /**
     * Static so other screens can reuse it with their own Handler; only onLoadingComplete is
     * overridden, and it hands the loaded bitmap to the Bitmap overload.
     */
    public static void getQrcode(Context context, String imgUrl, Handler handler){
        ImageLoader.getInstance().loadImage(imgUrl, MyApplication.initDisplayImageOptions(context),
                new ImageLoadingListenerAdapter(){
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        getQrcode(context,loadedImage,handler);
                    }
        });
    }

    public static void getQrcode(Context context, Bitmap bitmap, Handler handler){
            // A null bitmap returns without posting any message, so the handler hears nothing in
            // that case; decoding otherwise runs on a new thread to keep it off the caller's
            // thread.
            if (bitmap == null) return;
            new Thread(){
                public void run() {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // One ARGB int per pixel, row-major with stride width; a 1080x1920 image needs
                    // 2,073,600 ints, about 8 MB.
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                    // HybridBinarizer turns luminance into black and white using local thresholds,
                    // which copes with uneven lighting better than one global threshold.
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                    QRCodeReader reader = new QRCodeReader();
                    Result result = null;
                    try {
                        Map<DecodeHintType, Object> hint = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
                        // TRY_HARDER trades decoding speed for a better chance of finding a code.
                        hint.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                        hint.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
                        result = reader.decode(binaryBitmap , hint);
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    } catch (ChecksumException e) {
                        e.printStackTrace();
                    } catch (FormatException e) {
                        e.printStackTrace();
                    }
                    // Posts one message carrying either the decoded text or "".
                    if(result == null){
                        handler.obtainMessage(LOAD_QRCODE_RESULT,"").sendToTarget();
                    }else{
                        handler.obtainMessage(LOAD_QRCODE_RESULT,result.getText()).sendToTarget();
                    }
                }
            }.start();
    }

    private FullImagesDialog fullImagesDialog;

    public void showQrcodeBtn(final String value){
            if(JsonUtils.checkStringIsNull(value)){
                qrcode_btn.setVisibility(View.VISIBLE);
                qrcode_btn.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        WebLongClickDialog.this.dismiss();
                        if(JsonUtils.checkStringIsNull(value)&&(value.startsWith("http://")||value.startsWith("https://"))){
                            context.startActivity(new Intent(context, WebJSActivity.class).putExtra("url",value));
                        }else {
                            ToastUtils.showLong(context,value, Gravity.CENTER);
                        }
                    }
                });
            }
    }
}
