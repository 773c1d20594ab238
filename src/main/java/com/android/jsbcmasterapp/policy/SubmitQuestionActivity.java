/*
 * Lets a user ask a department a question. initData fetches the departments with
 * PolicyBiz.getDepartmentList and lists their names in the spinner in the same order, so a spinner
 * position indexes departments directly. submit checks the title and content, maps the chosen
 * position to a department id and sends the question with PolicyBiz.submitQuestion. A code of 200
 * triggers a local refresh broadcast and closes the screen.
 */
package com.android.jsbcmasterapp.policy;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.policy.bean.DepartmentBean;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Asks the government a question (opened from MyQuestionFragment for a logged-in user): the
 * department, from the department list, a title and the content. Once stored it sends the local
 * broadcast action 109, on which the question lists reload, and closes.
 */
public class SubmitQuestionActivity extends BaseCompatActivity {

    private Spinner sp_department;
    private EditText et_title, et_content;
    /**
     * Starts empty, so a submit made before the list arrives finds no department and sends an
     * empty id.
     */
    private ArrayList<DepartmentBean> departments = new ArrayList<>();

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("activity_submit_question");
    }

    @Override
    protected void initViews() {
        sp_department = findViewById(Res.getWidgetID("sp_department"));
        et_title = findViewById(Res.getWidgetID("et_title"));
        et_content = findViewById(Res.getWidgetID("et_content"));
    }

    @Override
    protected void initListener() {
        findViewById(Res.getWidgetID("tv_submit")).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        PolicyBiz.getInstance().getDepartmentList(this, (code, message, list) -> {
            // With a null list the spinner stays empty and departments keeps its previous content.
            if (list == null) return;
            // Replaced together with the adapter so that spinner positions and list indexes stay
            // aligned.
            departments = list;
            ArrayList<String> names = new ArrayList<>();
            for (DepartmentBean department : list) names.add(department.name);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_department.setAdapter(adapter);
        });
    }

    private void submit() {
        // Trimmed first, so a title or content of only spaces counts as empty.
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(this, Res.getString("politics_title_empty"));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(this, Res.getString("politics_content_empty"));
            return;
        }
        int position = sp_department.getSelectedItemPosition();
        // With nothing selected the spinner reports -1. With an empty list, for example, the
        // position is out of range and "" is sent as the department id.
        String departmentId = position >= 0 && position < departments.size() ? departments.get(position).id : "";
        PolicyBiz.getInstance().submitQuestion(this, departmentId, title, content, new OnHttpRequestListener<String>() {
            @Override
            public void onResult(int code, String message, String globalId) {
                // The server's message is toasted whether or not the question was stored.
                ToastUtils.showShort(SubmitQuestionActivity.this, message);
                if (code == 200) {
                    // Local receivers of this action read the "action" extra (FOCUS_REFRESH) to
                    // reload their lists. Closing only on 200 keeps the typed text after a
                    // failure.
                    LocalBroadcastManager.getInstance(SubmitQuestionActivity.this).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.FOCUS_REFRESH));
                    finish();
                }
            }
        });
    }
}
