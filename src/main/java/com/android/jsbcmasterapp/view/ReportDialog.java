/*
 * Fills a radio group with one button per entry of REPORT_REASONS, each tagged with its index, and
 * on submit turns the checked button back into its reason text for the JSON body. Submitting
 * checks for a selection first and login second, then sends the request and closes the dialog at
 * once. The outcome is only shown as a toast when the response arrives.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.modules.comment.CommentUrls;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import org.json.JSONObject;

/**
 * Bottom sheet to report the comment commentId: the user picks a reason and submits; the report
 * (commentId, reason) is posted to CommentUrls.POST_COMMENT_REPORT. Reporting needs a logged-in
 * user.
 */
public class ReportDialog extends UpPopBottomDialog {

    /**
     * Reasons offered, in this order.
     */
    public static final String[] REPORT_REASONS = new String[]{"违法信息", "淫秽色情", "恶意谩骂", "虚假谣言", "营销广告"};

    /**
     * Comment reported.
     */
    public String commentId;

    private RadioGroup reasonGroup;

    public ReportDialog(Context context) {
        super(context);
        setContentView(R.layout.report_dialog_layout);
        reasonGroup = findViewById(R.id.report_reasons);
        for (int i = 0; i < REPORT_REASONS.length; i++) {
            RadioButton button = new RadioButton(context);
            // A generated id lets the RadioGroup track which button is checked; the tag is the
            // index into REPORT_REASONS read back in submit.
            button.setId(View.generateViewId());
            button.setTag(i);
            button.setText(REPORT_REASONS[i]);
            button.setTextSize(15);
            // Vertical padding of 18 is in pixels; the button's own horizontal padding is kept.
            button.setPadding(button.getPaddingLeft(), 18, button.getPaddingRight(), 18);
            reasonGroup.addView(button, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }
        findViewById(R.id.report_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    private void submit() {
        // With nothing checked the group's id is -1, no view matches, and a toast asks for a
        // choice.
        View checked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtils.showShort(context, context.getString(R.string.views_report_choose), Gravity.CENTER);
            return;
        }
        // When Configs.isLoginProxy returns false the report is not sent and the dialog stays
        // open.
        if (!Configs.isLoginProxy(context, 1000, null, "举报")) {
            return;
        }
        String reason = REPORT_REASONS[(Integer) checked.getTag()];
        JSONObject json = new JSONObject();
        try {
            json.put("commentId", commentId);
            json.put("reason", reason);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Callbacks use the application context because the dialog is dismissed below without
        // waiting for the response.
        final Context appContext = context.getApplicationContext();
        ApiRequest.getInstace().postJsonCall(context, CommentUrls.POST_COMMENT_REPORT, json, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String error) {
                ToastUtils.showShort(appContext, appContext.getString(R.string.views_report_failed), Gravity.CENTER);
            }

            @Override
            public void onSuccess(int errno, String data) {
                int code = -1;
                String message = null;
                try {
                    JSONObject result = new JSONObject(data);
                    // Unparseable data leaves code at -1, so it is reported as a failure; a
                    // message from the server replaces the default failure text when present.
                    code = result.optInt("code", -1);
                    message = result.optString("message", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (code == 200) {
                    ToastUtils.showShort(appContext, appContext.getString(R.string.views_report_success), Gravity.CENTER);
                } else {
                    ToastUtils.showShort(appContext, TextUtils.isEmpty(message)
                            ? appContext.getString(R.string.views_report_failed) : message, Gravity.CENTER);
                }
            }
        });
        // Runs right after the request is started, whatever its result.
        dismiss();
    }
}
