/*
 * Turns plain text into a SpannableString whose #topic runs are clickable, installs it on the
 * given TextView and reports taps through a callback with type 0 and the topic minus its leading
 * '#'.
 */
package com.android.jsbcmasterapp.shortvideo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextContentUtils {

    public final static String AT = "@[\u4e00-\u9fa5\\w]+";// @人
    /**
     * Matches '#' followed by one or more CJK ideographs or word characters; no closing '#' is
     * needed, so in "看#旅行 vlog" the match is "#旅行".
     */
    public final static String TOPIC = "#[\u4e00-\u9fa5\\w]+";// #话题#
    public final static String URL = "(http|https)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";// URL地址

    public interface OnTextContentClickListener{
        void onTextContentClickd(int type, String param);
    }

    public static SpannableString getTextContent(Context context, String source, TextView textView, OnTextContentClickListener clickListener){
        SpannableString spanStr = new SpannableString(source);
        Pattern topicPattern = Pattern.compile(TOPIC);
        Matcher topicMatcher = topicPattern.matcher(spanStr);

        // Link movement is turned on only when some topic exists, since spans get no taps without
        // it; reset then rewinds the matcher so the loop below sees the first match again.
        if(topicMatcher.find()){
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            topicMatcher.reset();
        }

        while (topicMatcher.find()) {
            final String topic = topicMatcher.group(0);
            if(topic!=null) {
                int start = topicMatcher.start(0);
                int end = start + topic.length();
                MyClickableSpan myClickableSpan = new MyClickableSpan(){
                    @Override
                    public void onClick(View widget) {
                        clickListener.onTextContentClickd(0, topic.substring(1));
                    }
                };
                spanStr.setSpan(myClickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(spanStr);
        return spanStr;
    }


}
