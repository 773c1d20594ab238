/*
 * Collects user feedback and submits it through UserBiz: required text of at most 200 characters,
 * an optional mobile number and an optional picture. A picture comes from SelectPicDialog, which
 * calls back takePhoto or pickPhoto. Each of these checks its permission, then SysPhotoCropper
 * crops the image and reports it to onPhotoCropped, which shows a preview and uploads it. A
 * successful upload stores the returned data in headUrl, and submit sends whatever headUrl holds
 * at that moment; it stays empty when no picture was uploaded. Permission results and activity
 * results are routed back into the same cropper.
 */
package com.android.jsbcmasterapp.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.listener.OnHttpUpLoadQiNiuListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.permission.JSBCPermessionUtils;
import com.android.jsbcmasterapp.user.UserBiz;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ImageUtils;
import com.android.jsbcmasterapp.utils.PermessionUtils;
import com.android.jsbcmasterapp.utils.PhotoCropCallBack;
import com.android.jsbcmasterapp.utils.SysPhotoCropper;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.GeneralNoticeSingleDialog;
import com.android.jsbcmasterapp.view.SelectPicDialog;

import java.io.IOException;
import java.io.InputStream;

public class FeedBackFragment extends BaseFragment implements SelectPicDialog.PhotoChooseListener {
    private ImageView iv_back;
    private EditText et_content;
    private EditText et_phone;
    private ImageView iv_image;
    private TextView tv_submit;
    private SelectPicDialog picPopupWindow;
    private SysPhotoCropper sysPhotoCropper;
    private Bitmap bitmap = null;
    /**
     * Image reference sent with the feedback; only a successful upload sets it.
     */
    private String headUrl = "";
    private String mtoken = "";
    private String mdomainName = "";

    /**
     * Adds the title and a back view to the toolbar as a side effect, then returns the page layout
     * id.
     */
    @Override
    protected int getLayoutId() {

        View barCenter = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("title_layout"), null);
        View barRight = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("default_back_layout"), null);
        addBarCenter(barCenter);
        addBarRight(barRight);
        return Res.getLayoutID("activity_feed_back");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        initListener();
        initData();
    }

    private void initViews(View v) {
        iv_back = v.findViewById(Res.getWidgetID("iv_back"));
        et_content = v.findViewById(Res.getWidgetID("et_content"));
        et_phone = v.findViewById(Res.getWidgetID("et_phone"));
        iv_image = v.findViewById(Res.getWidgetID("iv_image"));
        tv_submit = v.findViewById(Res.getWidgetID("tv_submit"));
        tv_title.setText(Res.getStringID("user_feedback"));
        tv_title.setTextSize(20);
        tv_title.setTextColor(Res.getColor("list_news_title_light"));
        view_line.setVisibility(View.VISIBLE);
        // The cast requires the divider's parent to be a RelativeLayout; the divider is then made
        // 10dp tall.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line.getLayoutParams();
        layoutParams.height = Utils.dip2px(getActivity(),10);
        view_line.setLayoutParams(layoutParams);
    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPageCanFinish();
            }
        });
        //上传图片
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the picture dialog opens.
                Utils.hideSoftKeyboard(getActivity());
                selectPic();
            }
        });

        // The cropper is created once here and is used by both picture sources and by both result
        // handlers, so initListener must run before any of them.
        sysPhotoCropper = new SysPhotoCropper(getActivity(), new PhotoCropCallBack() {
            @Override
            public void onPhotoCropped(Uri photoUri) {
                BitmapFactory.Options options = ImageUtils.getOptions();
                // The stream is closed automatically. On an IOException the bitmap keeps its
                // earlier value, and that value is still shown.
                try (InputStream in = getActivity().getContentResolver().openInputStream(photoUri)) {
                    ImageUtils.resetOptions(options, 600 * 600);
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                iv_image.setImageBitmap(bitmap);
                // The upload starts right away and runs apart from submission; submit does not
                // wait for it.
                uploadImage(photoUri.getPath());
            }

            @Override
            public void onFailed(String message) {
                ToastUtils.showLong(getActivity(),message);
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    private void initData() {
    }

    private void submit(){
        String content = et_content.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        // Checks run in order: text not empty, text of at most 200 characters after trimming, then
        // the phone number only if one was typed. Each failure shows a toast and stops.
        if (TextUtils.isEmpty(content)){
            ToastUtils.showShort(getActivity(),Res.getString("feedback_content_not_null"));
            return;
        }
        if (content.length()>200){
            ToastUtils.showShort(getActivity(),Res.getString("feedback_content_text_count_over"));
            return;
        }

        if (!TextUtils.isEmpty(phone) && !Utils.isMobile(phone)) {
            ToastUtils.showShort(getActivity(), getString(Res.getStringID("login_phone_error")));
            return;
        }

        UserBiz.getInstance().submitSuggestion(getActivity(), content, headUrl, phone, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int code, String msg, BaseBean bean) {
                // Ignores a reply that arrives after the fragment has left its activity. On 200,
                // confirming the success dialog closes the page; any other code shows the server
                // message.
                if (getActivity() == null) return;
                if (code == 200) {
                    GeneralNoticeSingleDialog dialog = new GeneralNoticeSingleDialog(getActivity(), Res.getString("feedback_successful"));
                    dialog.onSureClickListener = new GeneralNoticeSingleDialog.OnSureClickListener() {
                        @Override
                        public void onSure() {
                            checkPageCanFinish();
                        }
                    };
                    dialog.show();
                } else {
                    ToastUtils.toast(getActivity(), msg);
                }
            }
        });
    }

    // 上传反馈图片
    private void uploadImage(String path) {
        // Uploads with the fixed arguments 1 and "feedback". Only code 200 records the result, so
        // a failed upload leaves headUrl with its previous value.
        MeBiz.getInstance().upLoadImageQiNiu(getActivity(), 1, path, "feedback", new OnHttpUpLoadQiNiuListener<String>() {
            @Override
            public void onResult(int code, String msg, String token, String domainName, String url, String data) {
                if (code == 200) {
                    mtoken = token;
                    mdomainName = domainName;
                    headUrl = data;
                }
            }

            @Override
            public void onProgress(double progress) {

            }
        });
    }



    //选择图片
    private void selectPic() {
        picPopupWindow = new SelectPicDialog(getActivity());
        picPopupWindow.setPhotoChooseListener(this);
        picPopupWindow.show();
    }

    // 通过照相机获取
    @Override
    public void takePhoto() {
        picPopupWindow.dismiss();
        if (checkCameraPermession()) {
            sysPhotoCropper.cropForCamera();
        }
    }

    // 通过相册获取
    @Override
    public void pickPhoto() {
        picPopupWindow.dismiss();
        if (checkGRANTEDPermession()) {
            sysPhotoCropper.cropForGallery();
        }
    }

    /**
     * 0x65 is the request code that onRequestPermissionsResult maps back to the camera.
     */
    private boolean checkCameraPermession() {
        if (!JSBCPermessionUtils.checkPermission(getActivity(), Configs.PERMESSION_CAMERA, "feedBackCam", 0x65, null)) {
            return false;
        }
        return true;
    }

    /**
     * 0x66 is the request code that onRequestPermissionsResult maps back to the gallery.
     */
    private boolean checkGRANTEDPermession() {

        if (!JSBCPermessionUtils.checkPermission(getActivity(), Configs.getImagePermssion(), "feedBackAlbum", 0x66, null)) {
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A grant resumes the camera or gallery crop by request
        // code; a denial under any code shows the no-permission notice.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0x65) {
                sysPhotoCropper.cropForCamera();
            }else if (requestCode == 0x66){
                sysPhotoCropper.cropForGallery();
            }
        }else {
            PermessionUtils.showNoPermission(getActivity());

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return before the cropper or super sees them. Otherwise the
        // cropper gets the first chance, and super runs only when the cropper did not consume the
        // result.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //handle crop result
        if (sysPhotoCropper.handlerOnActivtyResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
