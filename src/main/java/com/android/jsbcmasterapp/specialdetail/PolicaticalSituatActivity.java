/*
 * Hosts the topic detail screen. It reads the topic id from the launching intent and places a
 * PolicaticalSituationFragment in the content container. Resume, pause and back presses are
 * forwarded to that fragment through baseFragment. initData reuses a fragment already attached to
 * the container, so a recreated activity does not add a second copy.
 */
package com.android.jsbcmasterapp.specialdetail;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;

/**
 * 专题详情界面
 * 
 */
public class PolicaticalSituatActivity extends BaseCompatActivity {
	private String id;
	private PolicaticalSituationFragment topicDetailFragment;

	@Override
	protected int getContentViews() {
		return Res.getLayoutID("fragment_layout");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the flag is already set when the base class setup
		// runs.
		isImageTranslucentTheme = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		// Null when the launcher omitted the extra, in which case the new fragment receives a null
		// id.
		id = getIntent().getStringExtra("globalId_string");
		Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
		if (existing instanceof PolicaticalSituationFragment) {
			topicDetailFragment = (PolicaticalSituationFragment) existing;
			baseFragment = topicDetailFragment;
			return;
		}
		topicDetailFragment = new PolicaticalSituationFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		topicDetailFragment.setArguments(bundle);
		baseFragment = topicDetailFragment;
		getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), topicDetailFragment).commit();
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void onResume() {
		if (baseFragment != null) {
			baseFragment.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (baseFragment != null) {
			baseFragment.onPause();
		}
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// The fragment is told first, and the default back handling still runs afterwards.
		if (baseFragment != null) {
			baseFragment.onBackPress();
		}
		super.onBackPressed();
	}
}
