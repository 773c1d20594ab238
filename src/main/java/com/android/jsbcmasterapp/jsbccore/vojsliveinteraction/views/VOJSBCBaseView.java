/*
 * Abstract FrameLayout base for the live-interaction views. Every constructor stores the context,
 * and the Activity when the context is one, then calls initViews and then setClickAction. Because
 * of that order, subclass overrides of these run before the subclass's own field initializers.
 * initViews inflates the layout named by getLayoutId into this view, and the getViewById helpers
 * look up widgets by name through Res. The remaining members are shared helpers for HTML text,
 * toasts, compound drawables, a like-animation overlay and image-driven view sizing.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.Utils;

import ren.solid.library.utils.ViewUtils;

public abstract class VOJSBCBaseView extends FrameLayout implements View.OnClickListener {
    public Context mContext;
    public OnCommentDelListenr commentDelListenr;
    /**
     * Null when the context is not an Activity, unless setmActivity supplies one later.
     */
    public Activity mActivity;

    public VOJSBCBaseView(Context context) {
        super(context);
        this.mContext = context;
        if (context instanceof Activity)
            mActivity = (Activity) context;
        initViews();
        setClickAction();
    }

    public VOJSBCBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        if (context instanceof Activity)
            mActivity = (Activity) context;
        initViews();
        setClickAction();
    }

    public VOJSBCBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        if (context instanceof Activity)
            mActivity = (Activity) context;
        initViews();
        setClickAction();
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public int maxVideoWidth;
    public int maxVideoHeight;

    protected void initViews() {
        // With a 1080 px screen and 60 dp equal to 180 px, the width is (1080-180)/2 = 450. The
        // height is then 450*16/9 = 800 using integer division.
        maxVideoWidth = (MyApplication.width - ViewUtils.dp2px(getContext(), 60)) / 2;//视频的宽度
        maxVideoHeight = maxVideoWidth * 16 / 9;// 视频高度 按照16:9显示
        // Inflating with this as the parent attaches the layout and returns this same view, so
        // rootView is the view itself and getViewById(String) searches it.
        rootView = LayoutInflater.from(getContext()).inflate(Res.getLayoutID(getLayoutId()),this);
    }

    protected void setClickAction() {

    }

    /**
     * Returns a layout resource name resolved through Res.getLayoutID. It is called from the
     * constructor, so it must not depend on subclass fields.
     */
    public abstract String getLayoutId();

    protected <T extends View> T getViewById(View root, String idName) {
        return root.findViewById(Res.getWidgetID(idName));
    }

    protected <T extends View> T getViewById(String idName) {
        return rootView.findViewById(Res.getWidgetID(idName));
    }

    public Drawable getDrawableRes(String mipMapName) {
        Drawable drawable = getResources().getDrawable(Res.getMipMapID(mipMapName));
        // Bounds are set to the intrinsic size so the drawable can be used with
        // setCompoundDrawables, which draws nothing without bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public void showLikeLottie(Context context, boolean isShow) {
        // The context must be an Activity, because the overlay is added to its content root.
        ViewGroup ROOT = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        try {
            // The overlay is found by a fixed id, so repeated calls reuse one overlay instead of
            // adding more.
            View view = ROOT.findViewById(R.id.live_list_like_lottie);
            if (view == null) {
                view = View.inflate(context, Res.getLayoutID("live_list_like_lottie_item"), null);
                view.setId(R.id.live_list_like_lottie);
                ROOT.addView(view);
                updateLikeLottie(view, isShow);
            } else {
                updateLikeLottie(view, isShow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLikeLottie(View overlayView, boolean isShow) {
        if (isShow) {
            overlayView.setVisibility(View.VISIBLE);
            LottieAnimationView lottieAnimationView = overlayView.findViewById(Res.getWidgetID("like_view"));
            // Clearing old listeners keeps repeated plays from stacking listeners that hide the
            // overlay.
            lottieAnimationView.removeAllUpdateListeners();
            lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // A fraction of 1 marks the end of the animation, and the overlay is hidden at
                    // that point.
                    if (animation.getAnimatedFraction() == 1) {
                        overlayView.setVisibility(View.GONE);
                    }
                }
            });
            lottieAnimationView.playAnimation();
        } else {
            overlayView.setVisibility(View.GONE);
        }
    }

    public void setHtmlText(TextView tv, String htmlContent) {
        // Null or empty content clears the text instead of parsing HTML.
        if (TextUtils.isEmpty(htmlContent)) {
            tv.setText("");
        } else {
            tv.setText(Html.fromHtml(htmlContent));
        }
    }

    public void toastMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

    }

    public void showNoDataView(boolean isShow) {
    }

    protected void setAdvertSize(int width, int height) {
    }

    public void sendNewComment(String comment) {

    }

    public interface OnCommentDelListenr {
        void onCommentDel(BaseBean bean);
    }

    protected View rootView;
    /**
     * Sizes a view from the default box and the image size. A wide image gets a width of twice the
     * default, and its height is capped at twice the default. With a 100x100 default and a 400x200
     * image, the result is 200x100. A tall image has its height capped at the default, and its
     * width follows the image ratio and is also capped. With a 200x400 image, the result is
     * 50x100. When both image sizes are 0 or less, the default box is used.
     */
    public static void setViewSize(View view, int defualtWidth, int defualtHeight, int imgWidth, int imgHeight) {    // 进自适应图片的具体大小计算
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (imgWidth > 0 || imgHeight > 0) {
            if (imgWidth >= imgHeight) {
                lp.width = defualtWidth * 2;
                lp.height = Math.min(defualtHeight * 2, lp.width * imgHeight / imgWidth);
            } else {
                lp.height = Math.min(imgHeight, defualtHeight);
                lp.width = Math.min(defualtWidth, lp.height * imgWidth / imgHeight);
            }
        } else {
            lp.width = defualtWidth;
            lp.height = defualtHeight;
        }
        view.setLayoutParams(lp);
    }

    /**
     * TextView 多方向设置图标(最大支持4个方向)
     *
     * @param drawPosition 设置图像的显示方向,可通过0,1,2,3控制
     * @param mTextView    需要设置的TextView
     * @param drawableId   图片Id
     * @param w            图片宽度
     * @param h            图片高度
     */
    public static void setDrawable(Context context, int drawPosition, TextView mTextView, int drawableId, int w, int h) {
        Resources resources = context.getResources();
        Drawable drawable = null;
        // An id of 0 leaves drawable null, which clears that side.
        if (drawableId != 0) {
            drawable = resources.getDrawable(drawableId);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, Utils.dip2px(mTextView.getContext(), w), Utils.dip2px(mTextView.getContext(), h));
        }

        // The array order is left, top, right, bottom. Only the chosen slot is replaced, and a
        // position outside 0 to 3 changes nothing.
        Drawable[] drawables = mTextView.getCompoundDrawables();
        switch (drawPosition) {
            case 0:
                mTextView.setCompoundDrawables(drawable, drawables[1],
                        drawables[2], drawables[3]);
                break;
            case 1:
                mTextView.setCompoundDrawables(drawables[0], drawable,
                        drawables[2], drawables[3]);
                break;
            case 2:
                mTextView.setCompoundDrawables(drawables[0], drawables[1],
                        drawable, drawables[3]);
                break;
            case 3:
                mTextView.setCompoundDrawables(drawables[0], drawables[1],
                        drawables[2], drawable);
                break;
            default:
                break;
        }
    }
}
