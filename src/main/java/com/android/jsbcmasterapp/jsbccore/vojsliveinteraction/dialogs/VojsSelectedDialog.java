/*
 * Asks the user to confirm a choice. setPromptType sets the prompt text and the confirm button
 * background, and setSelectedIndex stores the index that a confirm reports to selectedListener
 * before the dialog closes. The view is built in the constructor, so the setters work right after
 * the dialog is created.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.view.baseview.CTextView;

/*
 *  描述：投票弹窗
 */
public class VojsSelectedDialog extends Dialog {

    public OnSelectedListener selectedListener;

    /**
     * Starts at 0 and is reported unchanged on confirm unless setSelectedIndex changes it.
     */
    private int selectedIndex = 0; //选择的item

    private CTextView ctvContent;
    private CTextView ctvCancel;
    private CTextView ctvEnsure;

    public VojsSelectedDialog(Context context) {
        super(context, R.style.DialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_prompt, null);
        ctvContent = view.findViewById(R.id.ctv_prompt);
        ctvCancel = view.findViewById(R.id.ctv_cancel);
        ctvEnsure = view.findViewById(R.id.ctv_ensure);
        setContentView(view);
        // Outside taps are ignored, so the user has to pick one of the buttons.
        setCanceledOnTouchOutside(false);
        ctvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        ctvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedListener != null){
                    selectedListener.onSelectedItem(selectedIndex);
                }
                // The dialog is closed with cancel() after the callback, which also fires any
                // OnCancelListener that is set.
                cancel();
            }
        });
    }


    /**
     * Type 0 picks the first prompt and the ensure background. Any other value picks the second
     * prompt and the selected background.
     */
    public void setPromptType(int type){
        if (type == 0){
            ctvContent.setText("确认站队吗？");
            ctvEnsure.setBackgroundResource(R.drawable.bg_action_prompt_ensure);
        }else {
            ctvContent.setText("确认投票吗？");
            ctvEnsure.setBackgroundResource(R.drawable.bg_action_prompt_selected);
        }

    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public interface OnSelectedListener{
        void onSelectedItem(int selectedIndex);
    }

}
