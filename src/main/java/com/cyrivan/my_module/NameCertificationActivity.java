/*
 * Shows the user's real-name certification status and a button to start certification. The first
 * state comes from the launching intent, and each onResume asks the authenticate presenter for the
 * current state. The presenter's callback stores that state and redraws the screen through
 * changeView. There are three outcomes: 0 is under review, 1 is succeeded, and any other value,
 * including the -1 used when no state was passed, is shown as failed with the certify button
 * visible.
 */
package com.cyrivan.my_module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.AuthenticateLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AuthenticatePresenter;

public class NameCertificationActivity extends NetActivity implements View.OnClickListener,AuthenticateLeader {

	private TextView mTvLeft;         // 左边的取消按钮
	private TextView mTvNotice;       // 通知信息
	private TextView mTvReView;       // 通知审核信息
	private TextView mTvCertificationNow;    // 立即认证
	private AuthenticatePresenter mAuthenticatePresenter;
	private final static String STATE = "state";
	private Integer mState;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name_certification);
		mState = getIntent().getIntExtra(STATE,-1);
		mAuthenticatePresenter = new AuthenticatePresenter(getWorkerManager(), this);
		initView();
	}

	public static void goToHere(Context context, Integer state){
		Intent intent = new Intent(context,NameCertificationActivity.class);
		intent.putExtra(STATE,state);
		context.startActivity(intent);
	}

	private void initView(){
		mTvLeft = findViewById(R.id.tvLeft);
		TextView tvPageTitle = findViewById(R.id.tvPageTitle);
		tvPageTitle.setText(R.string.name_certification);
		mTvLeft.setText(R.string.cancel);
		// Clears the left button's icons so that it shows only the cancel text.
		mTvLeft.setCompoundDrawables(null,null,null,null);
		mTvLeft.setOnClickListener(this);

		mTvNotice = findViewById(R.id.tvNotice);
		mTvReView = findViewById(R.id.tvReView);
		mTvCertificationNow = findViewById(R.id.tvCertificationNow);
		mTvCertificationNow.setOnClickListener(this);
		changeView();
	}

	/**
	 * Fetching on every resume reloads the status after the user returns from IdentityActivity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getAuthenticate();
	}

	private void getAuthenticate(){
		showLoading();
		mAuthenticatePresenter.getAuthenticate();
	}

	private void changeView(){
		// mState must be non-null, because the switch unboxes it.
		switch (mState){
			default:
				mTvNotice.setVisibility(View.VISIBLE);
				mTvNotice.setText("已提交申请，如果审核过程中有什么问题，请联系客服人员");
				mTvCertificationNow.setVisibility(View.VISIBLE);
				mTvReView.setVisibility(View.VISIBLE);
				mTvReView.setText("认证失败");
				break;

			case 0:
				mTvNotice.setVisibility(View.VISIBLE);
				mTvNotice.setText("已提交申请，如果审核过程中有什么问题，请联系客服人员");
				mTvCertificationNow.setVisibility(View.GONE);
				mTvReView.setVisibility(View.VISIBLE);
				mTvReView.setText(R.string.under_review);
				mTvCertificationNow.setVisibility(View.GONE);
				break;

			case 1:
				mTvNotice.setVisibility(View.GONE);
				mTvCertificationNow.setVisibility(View.GONE);
				mTvReView.setVisibility(View.VISIBLE);
				mTvReView.setText("认证成功");
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvLeft){
			finish();
		}else if (v.getId() == R.id.tvCertificationNow){
			// Opens the identity form. When the user comes back, onResume fetches the status
			// again.
			startActivity(new Intent(this,IdentityActivity.class));
		}
	}

	@Override
	public void getAuthenticateSucceed(Integer state) {
		mState = state;
		changeView();
	}
}
