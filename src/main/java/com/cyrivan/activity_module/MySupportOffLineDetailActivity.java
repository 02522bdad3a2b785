/*
 * Shows one offline support record, named by the "activityId" extra, and lets the user ask for a
 * refund or start a withdrawal once the activity's end time has passed. onCreate sends both the
 * certification request and the detail request without waiting for either. getOffLineDetailSuccess
 * stores the record in supportGoldRowsBean and sets texts, images and button states from its type
 * and refundStatus. A confirmed refund, a successful apply, and an OK result from the withdrawal
 * screen each call getSupportDetail again, so the page is redrawn from a fresh record after every
 * action.
 */
package com.cyrivan.activity_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MySupportGoldBean;
import com.cyrivan.commonlib.mvpElement.leader.AuthenticateLeader;
import com.cyrivan.commonlib.mvpElement.leader.MyOffLineDetailLeader;
import com.cyrivan.commonlib.mvpElement.leader.SupportApplyLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AuthenticatePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.MyOffLineDetailPresent;
import com.cyrivan.commonlib.mvpElement.presenter.SupportApplyPresent;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;

@Route(path = "/activity/my_off_support_detail")
public class MySupportOffLineDetailActivity extends NetActivity implements View.OnClickListener, MyOffLineDetailLeader, SupportApplyLeader,AuthenticateLeader{

	/**
	 * Key for every detail request; the screen cannot work without it.
	 */
	private String activityId;
	/**
	 * Latest record from the server, null until the first getOffLineDetailSuccess; refund,
	 * withdrawal and the info row all read its uuid.
	 */
	private MySupportGoldBean supportGoldRowsBean;

	private SupportApplyPresent supportApplyPresent;
	private MyOffLineDetailPresent myOffLineDetailPresent;
	private AuthenticatePresenter authenticatePresenter;
	/**
	 * Null until getAuthenticateSucceed runs; only the value 1 lets the withdraw button open the
	 * account screen.
	 */
	private Integer authenticateState;

	private TextView tvRefund, tvWithdraw;

	private CircleImageView ivAvatar;
	private ImageView ivAlbum;
	private TextView tvUserName, tvTitle, tvRaiseMoney, tvTargetMoney, tvUseMoney, tvTotalMoney, tvCreateTime, tvEndTime;
	private ImageView ivV;
	private TextView tvStatus;
	private LinearLayout lnApply;
	private View viewDiv;

	/**
	 * Request code matched in onActivityResult to reload after the withdrawal screen returns.
	 */
	private final int REQUEST_APPLY = 291;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityId = getIntent().getStringExtra("activityId");
		// With no id there is nothing to load, so the screen closes before any layout or presenter
		// is set up.
		if (activityId == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_my_support_offline_detail);

		supportApplyPresent = new SupportApplyPresent(getWorkerManager(), this);
		myOffLineDetailPresent = new MyOffLineDetailPresent(getWorkerManager(), this);
		authenticatePresenter=new AuthenticatePresenter(getWorkerManager(),this);
		// The reply arrives later through getAuthenticateSucceed; until then a withdraw tap only
		// shows the check_certification toast.
		authenticatePresenter.getAuthenticate();

		initView();
		getSupportDetail();
	}

	private void getSupportDetail() {
		// Shared by the first load and every refresh, so each request starts with the loading
		// indicator.
		showLoading();
		myOffLineDetailPresent.getMySupportDetail(activityId);
	}
	private void initView() {
		TextView tvPageTitle = findViewById(R.id.tvPageTitle);
		tvPageTitle.setText(R.string.detail);
		findViewById(R.id.tvLeft).setOnClickListener(this);
		tvRefund = findViewById(R.id.tvRefund);
		tvRefund.setOnClickListener(this);
		tvWithdraw = findViewById(R.id.tvWithdraw);
		tvWithdraw.setOnClickListener(this);
		findViewById(R.id.clSupportInfo).setOnClickListener(this);

		ivAvatar = findViewById(R.id.ivAvatar);
		ivAlbum = findViewById(R.id.ivAlbum);
		tvUserName = findViewById(R.id.tvUserName);
		tvTitle = findViewById(R.id.tvTitle);
		tvRaiseMoney = findViewById(R.id.tvRaiseMoney);
		tvTargetMoney = findViewById(R.id.tvTargetMoney);
		tvUseMoney = findViewById(R.id.tvUseMoney);
		tvTotalMoney = findViewById(R.id.tvTotalMoney);
		tvCreateTime = findViewById(R.id.tvCreateTime);
		tvEndTime = findViewById(R.id.tvEndTime);
		ivV = findViewById(R.id.ivV);
		tvStatus = findViewById(R.id.tvStatus);
		lnApply = findViewById(R.id.lnApply);
		viewDiv = findViewById(R.id.viewDiv);

		findViewById(R.id.tvCallUs).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvLeft) {
			finish();
		} else if (v.getId() == R.id.tvRefund) {//退款
			refundSupportGold();
		} else if (v.getId() == R.id.tvWithdraw) {
			//跳转到绑定支付宝账号的页面
			if(authenticateState==null){
				// Reached when the certification reply has not arrived yet.
				ToastUtils.showLong(R.string.check_certification);
				return;
			}
			// Any state other than 1 counts as not certified, so 0 and 2 both get the
			// not_certification toast.
			if(authenticateState!=1){
				ToastUtils.showLong(R.string.not_certification);
				return;
			}
			// The result comes back to onActivityResult under REQUEST_APPLY, which reloads the
			// record on RESULT_OK.
			startActivityForResult(BindPayAccountActivity.createIntent(this, supportGoldRowsBean.uuid), REQUEST_APPLY);
		} else if (v.getId() == R.id.clSupportInfo) {
			// A tap before the first record has loaded does nothing.
			if(supportGoldRowsBean==null){
				return;
			}
			RouteSkip.skipToOffLineDetailActivity(supportGoldRowsBean.uuid);
		} else if(v.getId()==R.id.tvCallUs){
			ARouter.getInstance()
					.build("/mine/contact")
					.navigation();
		}
	}

	/**
	 * 退款
	 */
	private void refundSupportGold() {
		new MaterialDialog.Builder(this)
				.theme(Theme.LIGHT)
				.title(R.string.refund_apply)
				.content(getString(R.string.dialog_refund))
				.negativeText(android.R.string.cancel)
				.positiveText(android.R.string.ok)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						showLoading();
						// Sends the record's uuid with empty strings and 0 for the other
						// arguments; success lands in applySuccess, which reloads the page.
						supportApplyPresent.applySupport(supportGoldRowsBean.uuid, "", "", 0);
					}
				})
				.show();
	}

	@Override
	public void getOffLineDetailSuccess(MySupportGoldBean supportGoldRowsBean) {
		this.supportGoldRowsBean = supportGoldRowsBean;
		Glide.with(this).load(supportGoldRowsBean.photo).apply(GlideOptions.userHeadImgOptions()).into(ivAvatar);
		Glide.with(this).load(supportGoldRowsBean.activityPic).apply(GlideOptions.campaignsCoverOptions()).into(ivAlbum);
		tvUserName.setText(supportGoldRowsBean.nickname == null ? "" : supportGoldRowsBean.nickname);
		tvTitle.setText(supportGoldRowsBean.activityName == null ? "" : supportGoldRowsBean.activityName);
		// The raised amount adds both kinds of gold, e.g. reachGold 100 and reachSupportGold 20.5
		// give "120.50", while the used amount shows only the 20.5.
		double currentSupportMoney = supportGoldRowsBean.reachGold + supportGoldRowsBean.reachSupportGold;
		double targetMoney = supportGoldRowsBean.targetGold;
		double useSupportGold = supportGoldRowsBean.reachSupportGold;
		tvRaiseMoney.setText(String.format("%.2f", currentSupportMoney));//已筹款
		tvTargetMoney.setText(String.format("%.2f", targetMoney));//目标金额
		tvUseMoney.setText(String.format("%.2f", useSupportGold));//已应援金
		// supportGold is cast to double so the %.2f pattern can format it.
		tvTotalMoney.setText(String.format("¥ %.2f", (double) supportGoldRowsBean.supportGold));//应援总额
		tvCreateTime.setText(supportGoldRowsBean.startTime == null ? "" : supportGoldRowsBean.startTime);
		tvEndTime.setText(supportGoldRowsBean.endTime == null ? "" : supportGoldRowsBean.endTime);
		// INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift.
		ivV.setVisibility(supportGoldRowsBean.officialCertification ? View.VISIBLE : View.INVISIBLE);

		// type 0 shows supporting and hides the apply row; 1 depends on the end time and
		// refundStatus; 2 shows support_fail, hides withdraw and enables refund. Any other value
		// leaves the views as they were.
		switch (supportGoldRowsBean.type) {
			case 0:
				tvStatus.setText(R.string.supporting);
				lnApply.setVisibility(View.GONE);
				viewDiv.setVisibility(View.GONE);
				break;
			case 1:
				//退款状态：0-未申请，1-退款中，2-已退款，3-已拒绝，4-提现申请中，5-提现成功，6-提现失败
				long deltaTime = 0;
				if (supportGoldRowsBean.endTime != null) {
					// With unit 1 this is endTime minus now in milliseconds, so a positive value
					// means the end is still ahead; a null endTime keeps 0 and is treated as
					// ended.
					deltaTime = TimeUtils.getTimeSpanByNow(supportGoldRowsBean.endTime,
							new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), 1);
				}
				if (deltaTime > 0) {//结束时间未到，不显示申请状态
					// Leaves the status text and both buttons untouched.
					break;
				}
				// Both buttons are disabled before the status switch, so an unlisted refundStatus
				// leaves them disabled and the status text unchanged.
				tvRefund.setEnabled(false);
				tvWithdraw.setEnabled(false);
				switch (supportGoldRowsBean.refundStatus) {
					case 0:
						tvStatus.setText(R.string.not_apply);
						// Only status 0 enables both buttons. The other statuses leave both
						// disabled and relabel one button.
						tvRefund.setEnabled(true);
						tvWithdraw.setEnabled(true);
						break;
					case 1:
						tvStatus.setText(R.string.refund_applying);
						tvRefund.setText(R.string.refund_applying);
						break;
					case 2:
						tvStatus.setText(R.string.refund_success);
						tvRefund.setText(R.string.refund_success);
						break;
					case 3:
						tvStatus.setText(R.string.refund_fail);
						tvRefund.setText(R.string.refund_fail);
						break;
					case 4:
						tvStatus.setText("提现申请中");
						tvWithdraw.setText("提现申请中");
						break;
					case 5:
						tvStatus.setText("提现成功");
						tvWithdraw.setText("提现成功");
						break;
					case 6:
						tvStatus.setText("提现失败");
						tvWithdraw.setText("提现失败");
						break;
				}
				break;
			case 2:
				tvStatus.setText(R.string.support_fail);
				tvWithdraw.setVisibility(View.GONE);
				tvRefund.setEnabled(true);
				break;
		}
	}


	@Override
	public void getOffLineDetailError() {
		// A failed load closes the screen instead of showing empty fields.
		finish();
	}

	@Override
	public void applySuccess() {
		ToastUtils.showLong(R.string.toast_apply_success);
		// Reloading redraws the status and buttons for the new refund state.
		getSupportDetail();
	}

	@Override
	public void getAuthenticateSucceed(Integer state) {
		this.authenticateState= state;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Cancelled or failed results are ignored, so the page reloads only after a completed
		// withdrawal step.
		if (resultCode != RESULT_OK) return;
		switch (requestCode) {
			case REQUEST_APPLY:
				getSupportDetail();
				break;
			default:
				break;
		}
	}

}
