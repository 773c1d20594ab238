/*
 * Shows the cached MyApplication.userInfoBean at once, then redraws with the fresh profile from
 * MeBiz.getUserInfo when it arrives. Each editable row opens a dialog (a text box, the gender list
 * or a date picker), and each dialog hands one key and value to save. save sends that single field
 * and, on success, updates the cache and redraws from what the server returned. RESULT_OK is set
 * after each successful save and again on back.
 */
package com.android.jsbcmasterapp.user.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Locale;

/**
 * The logged-in user's personal information (PersonalInformationActivity): portrait, nickname,
 * phone (masked), gender, birthday and address. Nickname, gender, birthday and address are edited
 * here and stored on the server (UserBiz.editUserInfo); back closes the page with RESULT_OK so the
 * "me" page reloads the user.
 */
public class PersonalInformationFragment extends BaseFragment {

    private ImageView iv_head;
    private TextView tv_name, tv_phone, tv_gender, tv_birthday, tv_address;

    @Override
    protected int getLayoutId() {
        addLeftBackCenterTitle();
        tv_title.setText(R.string.personal_information_title);
        return R.layout.fragment_personal_information;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_head = view.findViewById(R.id.iv_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_gender = view.findViewById(R.id.tv_gender);
        tv_birthday = view.findViewById(R.id.tv_birthday);
        tv_address = view.findViewById(R.id.tv_address);
        view.findViewById(R.id.rl_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the text dialog prefilled with the shown name, under the server key
                // userName.
                editText("userName", R.string.personal_information_name, tv_name.getText().toString());
            }
        });
        view.findViewById(R.id.rl_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText("address", R.string.personal_information_address, tv_address.getText().toString());
            }
        });
        view.findViewById(R.id.rl_gender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen label itself, in the current language, is what gets sent as gender.
                final String[] genders = {getString(R.string.personal_information_male), getString(R.string.personal_information_female)};
                new AlertDialog.Builder(getActivity()).setTitle(R.string.personal_information_gender)
                        .setItems(genders, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                save("gender", genders[which]);
                            }
                        }).show();
            }
        });
        view.findViewById(R.id.rl_birthday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // DatePicker months run 0..11, so one is added; e.g. 5 March 2000 arrives
                        // as month 2 and is sent as 2000-03-05. Locale.US keeps the digits ASCII.
                        save("birthday", String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR) - 20, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Cached data is drawn first so the page is not blank while the request runs; show skips a
        // null bean.
        show(MyApplication.userInfoBean);
        MeBiz.getInstance().getUserInfo(getActivity(), new OnHttpRequestListener<UserInfoBean>() {
            @Override
            public void onResult(int code, String msg, UserInfoBean data) {
                // A null result keeps what is shown; the fresh profile is only drawn here, not
                // written back to MyApplication.userInfoBean.
                if (data != null) {
                    show(data);
                }
            }
        });
    }

    private void show(UserInfoBean bean) {
        // A null tv_name means the views are not bound yet, so nothing is drawn.
        if (bean == null || tv_name == null) {
            return;
        }
        tv_name.setText(bean.userName);
        // An empty phone shows nothing; otherwise Utils.hideFourNumberToStar masks it before
        // display.
        tv_phone.setText(TextUtils.isEmpty(bean.phone) ? "" : Utils.hideFourNumberToStar(bean.phone));
        tv_gender.setText(bean.gender);
        tv_birthday.setText(bean.birthday);
        tv_address.setText(bean.address);
        // The portrait loads only when a URL is present; an empty one keeps whatever image the
        // view already has.
        if (!TextUtils.isEmpty(bean.userPortrait)) {
            ImageLoader.getInstance().displayImage(bean.userPortrait, iv_head, MyApplication.initDisplayImageOptions(getActivity()));
        }
    }

    private void editText(final String key, int titleId, String current) {
        final EditText editText = new EditText(getActivity());
        editText.setText(current);
        // Puts the cursor at the end of the prefilled text.
        editText.setSelection(editText.getText().length());
        new AlertDialog.Builder(getActivity()).setTitle(titleId).setView(editText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.personal_information_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text is sent even when empty; cancel sends nothing.
                        save(key, editText.getText().toString().trim());
                    }
                }).show();
    }

    /**
     * Stores one field on the server; the page and MyApplication.userInfoBean show what the server
     * kept.
     */
    void save(String key, String value) {
        JSONObject object = new JSONObject();
        try {
            // The body holds only the edited key, e.g. birthday mapped to 2000-03-05.
            object.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Activity activity = getActivity();
        // The edit goes through the user package's UserBiz, the same class LoginFragment uses to
        // send the SMS code.
        com.android.jsbcmasterapp.user.UserBiz.getInstance().editUserInfo(activity, object, new OnHttpRequestListener<UserInfoBean>() {
            @Override
            public void onResult(int code, String msg, UserInfoBean data) {
                // Success needs both code 200 and a returned profile; the page then shows the
                // server's copy rather than the typed value.
                if (code == 200 && data != null) {
                    MyApplication.userInfoBean = data;
                    show(data);
                    activity.setResult(Activity.RESULT_OK);
                } else if (activity != null) {
                    ToastUtils.showShort(activity, TextUtils.isEmpty(msg) ? activity.getString(R.string.personal_information_failed) : msg, Gravity.CENTER);
                }
            }
        });
    }

    @Override
    public void onBackPress() {
        Activity activity = getActivity();
        if (activity != null) {
            // Back reports RESULT_OK whether or not anything was saved, so the caller reloads the
            // user either way.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
