/*
 * Shows a two-sided pick panel with two states: before a pick, tapping either side opens one
 * shared selection dialog after a login check, and the index chosen there goes to the registered
 * OnPostCombatCallBack. After results arrive, setCombatResult switches to the result group. There
 * the two bars split the width by vote counts and the supported side gets a pick icon.
 * setCombatState chooses which of the two view groups is shown, and setCombatValue writes the side
 * names into both groups at once. All setters rely on the views looked up in initViews.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsUserBiz;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.dialogs.VojsSelectedDialog;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsVoteOptions;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import java.util.List;

import ren.solid.library.utils.ViewUtils;

/**
 * 官方对抗赛（盘外）
 */

public class PostOfficialCombatView extends VOJSBCBaseView {

	private List<VojsVoteOptions> combatList;
	private RelativeLayout relateCombat;
	//未选边
	private LinearLayout linearUnSelected;
	private LinearLayout linearCombat1;
	private CTextView postCombatValue1;
	private LinearLayout linearCombat2;
	private CTextView postCombatValue2;
	//已经选边
	private LinearLayout linearResult;
	private LinearLayout linearCombatResult1;
	private CTextView postCombatResult1;
	private CTextView postCombatResultValue1;
	private LinearLayout linearCombatResult2;
	private CTextView postCombatResult2;
	private CTextView postCombatResultValue2;

	public PostOfficialCombatView(Context context) {
		super(context);
	}

	public PostOfficialCombatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PostOfficialCombatView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void initViews() {
		super.initViews();
		relateCombat = (RelativeLayout) getViewById("relate_post_combat");
		linearUnSelected = (LinearLayout) getViewById("linear_post_combat_unselected");
		linearCombat1 = (LinearLayout) getViewById("post_selected_1");
		postCombatValue1 = (CTextView) getViewById("post_combat_1");
		linearCombat2 = (LinearLayout) getViewById("post_selected_2");
		postCombatValue2 = (CTextView) getViewById("post_combat_2");
		linearResult = (LinearLayout) getViewById("linear_post_combat_result");
		linearCombatResult1 = (LinearLayout) getViewById("post_result_1");
		postCombatResult1 = (CTextView) getViewById("post_combat_result_1");
		postCombatResultValue1 = (CTextView) getViewById("post_combat_result_size_1");
		linearCombatResult2 = (LinearLayout) getViewById("post_result_2");
		postCombatResult2 = (CTextView) getViewById("post_combat_result_2");
		postCombatResultValue2 = (CTextView) getViewById("post_combat_result_size_2");
		//设置大小343 × 85
		int width = MyApplication.width - ViewUtils.dp2px(getContext(),32) ;
		relateCombat.getLayoutParams().width = width;
		relateCombat.getLayoutParams().height = 85 * width/343;
		// Starts in the unselected state, so the pick buttons show and the result row is hidden.
		setCombatState(0);
	}

	@Override
	protected void setClickAction() {
		super.setClickAction();
		linearCombat1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Side 0 is the left option; the index only preselects an entry in the dialog.
				initSelectedDialog(0);
			}
		});
		linearCombat2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				initSelectedDialog(1);
			}
		});
	}

	private VojsSelectedDialog selectedDialog;
	/**
	 * The dialog is built once and reused, so its listener is attached only once. The index the
	 * user confirms in the dialog, not the tapped side, is forwarded to combatCallBack. Nothing
	 * opens when checkIsLogin returns false.
	 */
	private void initSelectedDialog(final int selectIndex){
		if (VojsUserBiz.get().checkIsLogin(getContext())) {
			if (null == selectedDialog) {
				selectedDialog = new VojsSelectedDialog(getContext());
				selectedDialog.setPromptType(0);
				selectedDialog.selectedListener = new VojsSelectedDialog.OnSelectedListener() {
					@Override
					public void onSelectedItem(int index) {
						if (null != combatCallBack) {
							combatCallBack.onCombatSelected(index);
						}
					}
				};
			}
			selectedDialog.setSelectedIndex(selectIndex);
			selectedDialog.show();
		}
	}

	/**
	 * 0 shows the unselected group; any other value shows the result group.
	 */
	public void setCombatState(int stateId){
		linearUnSelected.setVisibility(0 == stateId ? VISIBLE : GONE);
		linearResult.setVisibility(0 == stateId ? GONE : VISIBLE);
	}

	@Override
	public String getLayoutId() {
		return "layout_post_combat_view";
	}

	public interface OnPostCombatCallBack{
		void onCombatSelected(int index);
	}
	private OnPostCombatCallBack combatCallBack;

	public void setCombatCallBack(OnPostCombatCallBack combatCallBack) {
		this.combatCallBack = combatCallBack;
	}

	public int supportIndex = -1;
	public boolean hasPicked = false;

	/**
	 * 设置战队信息
	 * @param combat1
	 * @param combat2
	 */
	public void setCombatValue(String combat1,String combat2){
		postCombatValue1.setText(combat1);
		postCombatResult1.setText(combat1);
		postCombatValue2.setText(combat2);
		postCombatResult2.setText(combat2);
	}

	public void setCombatResult(int team1,int team2,int supportId,boolean hasAnim){
		setCombatState(1);
		postCombatResultValue1.setText(String.valueOf(team1));
		postCombatResultValue2.setText(String.valueOf(team2));
		// The combined vote total decides whether the split is proportional or even.
		int result = team2 + team1;
		int mewWidth = MyApplication.width - ViewUtils.dp2px(getContext(),42);
		// A zero total splits the width evenly, which also avoids dividing by zero.
		if (0 == result) {
			linearCombatResult1.getLayoutParams().width = mewWidth/2;
			linearCombatResult2.getLayoutParams().width = mewWidth/2;
		}else {
			// The left bar gets its share of the width, clamped to between one third and two
			// thirds so neither side collapses. With mewWidth 900, team1 10 and team2 90:
			// 10*900/100 = 90, raised to 300, and the right bar gets 600.
			int width = team1 * mewWidth / result;
			if (width < mewWidth/3) {
				width = mewWidth/3;
			} else if (width > mewWidth * 2/3) {
				width = mewWidth * 2/3;
			}
			linearCombatResult1.getLayoutParams().width = width;
			linearCombatResult2.getLayoutParams().width = mewWidth - width;
		}
		// A supportId of 1 puts a blue icon at the start of the right label; any other value puts
		// a red icon at the end of the left label. The other label's icon is cleared.
		if (1 == supportId) {
			postCombatResult2.setCompoundDrawables(getDrawableRes("ic_bci_pick_blue"), null, null, null);
			postCombatResult1.setCompoundDrawables(null, null, null, null);
		}else {
			postCombatResult1.setCompoundDrawables(null, null, getDrawableRes("ic_bci_pick_red"), null);
			postCombatResult2.setCompoundDrawables(null, null, null, null);
		}
		showViewAlpha(linearUnSelected,false,hasAnim);
		showViewAlpha(linearResult,true,hasAnim);
	}

	/**
	 * The final visibility is set at once. When hasAnim is true, a one-second animator then drives
	 * alpha from its animated fraction (0 to 1): rising for show, falling for hide.
	 */
	private void showViewAlpha(final View view, final boolean isShow, boolean hasAnim){
		if (isShow) {
			view.setVisibility(VISIBLE);
		}else {
			view.setVisibility(GONE);
		}
		if (hasAnim) {
			final ValueAnimator valueAnimator = ValueAnimator.ofInt(1);
			valueAnimator.setDuration(1000);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = animation.getAnimatedFraction();
					if (isShow) {
						view.setAlpha(cVal);
					}else {
						view.setAlpha(1-cVal);
					}
					// At the last frame, visibility is reapplied and alpha is reset to 1, so a
					// later plain visibility change starts fully opaque.
					if (1f == cVal) {
						view.setVisibility(isShow?VISIBLE:GONE);
						view.setAlpha(1f);
					}
				}
			});
			valueAnimator.start();
		}
	}
}
