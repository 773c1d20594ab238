/*
 * A RecyclerView that lists vote options. setVoteList picks a layout from voteType, copies each
 * option's count from the polls map into its voteResult, and then builds a new PostVoteAdapter
 * carrying hasPick, voteType, the largest count and the item callback. Tapping an item opens a
 * selection dialog, but only when VojsUserBiz reports a login. The dialog's chosen position is
 * passed on to onVoteResult. hasPick and voteType are read only inside setVoteList, so they must
 * be set before it is called.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsUserBiz;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.PostVoteAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.dialogs.VojsSelectedDialog;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsVoteOptions;

import java.util.List;
import java.util.Map;

public class PostVoteListView extends RecyclerView {

    public boolean hasPick=false;
    /**
     * 0 gives a vertical list and 1 gives a two-column grid; any other value leaves the current
     * layout manager in place.
     */
    public int voteType=0;
    /**
     * When polls is null this is not reset, so the adapter gets the value left by the previous
     * call.
     */
    private int totalNumber;
    public PostVoteListView(Context context) {
        super(context);
    }

    public PostVoteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostVoteListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<VojsVoteOptions> beanList;
    private PostVoteAdapter postVoteAdapter;

    public void setVoteList(List<VojsVoteOptions> subList, Map<String,Integer> polls) {
        beanList=subList;
        if(voteType==0){
            setLayoutManager(new LinearLayoutManager(getContext()));
        }else if(voteType==1) {
            setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        if(beanList!=null&&!beanList.isEmpty()){
            if(polls!=null) {
                totalNumber=0;
            }
            for(int i=0;i<beanList.size();i++){
                if(polls!=null) {
                    // Polls are keyed by the option's index as a decimal string, so index 3 looks
                    // up "3"; a missing key counts as 0.
                    Integer number=polls.get(String.valueOf(beanList.get(i).index));
                    // This keeps the largest single count, not the sum, e.g. {"1":3,"2":7} gives
                    // 7. It is reset on each call that supplies polls for a non-empty list.
                    totalNumber=Math.max(number==null?0:number,totalNumber);
                    beanList.get(i).voteResult=number==null?0:number;
                }
            }
        }
        // Each call replaces the adapter, so state held by the previous adapter is dropped.
        postVoteAdapter = new PostVoteAdapter(getContext());
        postVoteAdapter.hasPicked=hasPick;
        postVoteAdapter.voteType=voteType;
        postVoteAdapter.totalNumber=totalNumber;
        postVoteAdapter.itemSelected=voteItemSelected;
        setAdapter(postVoteAdapter);
        postVoteAdapter.setVotes(beanList);
    }

    private PostVoteAdapter.OnVoteItemSelected voteItemSelected=new PostVoteAdapter.OnVoteItemSelected() {
        @Override
        public void onItem(VojsVoteOptions voteOptions, int position) {
            initSelectedDialog(voteOptions.index);
        }
    };
    private VojsSelectedDialog vojsSelectedDialog;
    private void initSelectedDialog(int index) {
        if(VojsUserBiz.get().checkIsLogin(getContext())) {
            // The dialog and its listener are built once; later taps only change the preselected
            // index before showing it again.
            if (vojsSelectedDialog == null) {
                vojsSelectedDialog = new VojsSelectedDialog(getContext());
                vojsSelectedDialog.setPromptType(1);
                vojsSelectedDialog.selectedListener = new VojsSelectedDialog.OnSelectedListener() {
                    @Override
                    public void onSelectedItem(int position) {
                        if (onVoteResult != null) {
                            // This forwards the dialog's position, not the option index passed to
                            // initSelectedDialog.
                            onVoteResult.onResult(position);
                        }
                    }
                };
            }
            vojsSelectedDialog.setSelectedIndex(index);
            vojsSelectedDialog.show();
        }
    }

    public OnVoteResult onVoteResult;
    public interface OnVoteResult{
        void onResult(int result);
    }
}
