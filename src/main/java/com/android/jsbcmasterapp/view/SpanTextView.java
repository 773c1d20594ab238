/*
 * A text view that builds its text from a list of models, one segment per model. Clickable models
 * become colored, non-underlined links that report their list index to a listener, and plain
 * models are added as they are. Each click rebuilds the whole text from the stored models and
 * listener.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import java.util.List;

public class SpanTextView extends CTextView {

    /**
     * Receives the index of the clicked model within the list passed to setText.
     */
    public interface SpanClickListener {
        void OnClickListener(int position);
    }

    public static class BaseSpanModel {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class ClickSpanModel extends BaseSpanModel {

        private int id;

        /**
         * Zero means the link uses the app's button color.
         */
        private int color = 0;

        public ClickSpanModel() {

        }

        public ClickSpanModel(int color) {
            this.color = color;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public static class TextSpanModel extends BaseSpanModel {

    }

    private SpanClickListener listener;
    private List<BaseSpanModel> spanModels;

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list must not be null. LinkMovementMethod is what routes taps to the ClickableSpans, and
     * a highlight color from the resource named trasp is set for taps. The first model replaces
     * the text and the rest are appended, so an empty list leaves the previous text shown.
     */
    public void setText(List<BaseSpanModel> spanModels, SpanClickListener listener) {
        this.spanModels = spanModels;
        this.listener = listener;
        setClickable(true);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Res.getColor("trasp"));

        for (int i = 0; i < spanModels.size(); i++) {
            BaseSpanModel baseSpanModel = spanModels.get(i);
            SpannableString clickableSpan;
            if (baseSpanModel instanceof ClickSpanModel) {
                clickableSpan = getClickableSpan(i, (ClickSpanModel) baseSpanModel);
            } else {
                clickableSpan = new SpannableString(baseSpanModel.getContent());
            }

            if (i == 0) {
                this.setText(clickableSpan);
            } else {
                this.append(clickableSpan);
            }
        }
    }

    class MyClickableSpan extends ClickableSpan implements View.OnClickListener {
        private int position;

        /**
         * Captures the model's index so the listener can tell which link was tapped.
         */
        public MyClickableSpan(int posttion) {
            this.position = posttion;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.OnClickListener(position);
            }

            // Rebuilds the text with new spans from the same models and listener after the
            // callback has run.
            SpanTextView.this.setText(spanModels, listener);
        }
    }

    /**
     * Applies three spans over the whole segment: click handling, foreground color and underline
     * removal.
     */
    private SpannableString getClickableSpan(int position, ClickSpanModel clickSpanModel) {
        SpannableString spanableInfo = new SpannableString(clickSpanModel.getContent());
        int start = 0;
        int end = spanableInfo.length();
        MyClickableSpan clickableSpan = new MyClickableSpan(position);
        spanableInfo.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int buttonColor = AppSettingConfig.getButtonColor();
        // A non-zero color set on the model overrides the app's button color.
        if (clickSpanModel.color != 0) {
            buttonColor = clickSpanModel.color;
        }
        spanableInfo.setSpan(new ForegroundColorSpan(buttonColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new NoUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * ClickableSpan underlines its text by default, and this span on the same range turns the
     * underline off.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
