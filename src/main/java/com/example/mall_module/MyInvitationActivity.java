/*
 * Invitation screen that fetches the user's invite data and offers ways to share it. onCreate
 * builds an InvitationPresent with this activity as its InvitationLeader, shows a loading state
 * and requests the data. getInvitationSuccess stores the bean and fills the views through
 * initData, which also builds the share link and its QR code and clears the loading state. The
 * copy button and the share dialog read the bean and linkUrl, so until that callback runs the copy
 * button does nothing and sharing gets a null link.
 */
package com.example.mall_module;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.InvitationBean;
import com.cyrivan.commonlib.mvpElement.leader.InvitationLeader;
import com.cyrivan.commonlib.mvpElement.presenter.InvitationPresent;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.util.QRCodeUtil;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.ShareDialog;

@Route(path = "/mall_module/invitation")
public class MyInvitationActivity extends NetActivity implements View.OnClickListener, ShareDialog.ShareItemClickListener, InvitationLeader {

    private LinearLayout llInvitation;
    private TextView tvObtainNum;
    private TextView tvCode;
    private TextView tvCopy;
    private ImageView imgOrCode;
    private TextView tvHttp;
    private TextView tvShared;
    private TextView tvPeopleNum;
    private TextView tvObtained;
    private TextView tvMax;
    private ImageView tvBack;

    private InvitationPresent invitationPresent;
    private InvitationBean bean;
    private ShareDialog shareDialog;
    /**
     * Built in initData and reused by the QR code, the link text, every share target and the
     * copy-link item.
     */
    private String linkUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_code);
        invitationPresent = new InvitationPresent(getWorkerManager(),this);

        showLoading();
        // The request is issued before initView. initData writes to the view fields, so its
        // callback has to arrive after initView has assigned them.
        invitationPresent.getInvitationInfo();
        initView();
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        llInvitation = findViewById(R.id.invitation_ll);
        setStatusBarColor(R.color.eight0Color);
        tvBack = findViewById(R.id.invitation_back);

        tvObtainNum = findViewById(R.id.invitation_obtain_num);
        tvCode = findViewById(R.id.invitation_code);
        tvCopy = findViewById(R.id.copy_invitation);
        imgOrCode = findViewById(R.id.invitation_or_code);
        tvHttp = findViewById(R.id.invitation_http);
        tvShared = findViewById(R.id.invitation_shared);
        tvPeopleNum = findViewById(R.id.invitation_people_num);
        tvObtained = findViewById(R.id.invitation_obtained);
        tvMax = findViewById(R.id.invitation_max_num);

        tvBack.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvShared.setOnClickListener(this);

        // This activity is the dialog's item listener, so choices come back through
        // onShareItemClick.
        shareDialog = new ShareDialog(this,this);
    }


    private void initData(InvitationBean bean) {
        // Example: invite code "AB12" with 5 award beans gives SHARE_INVITATE +
        // "AB12&inviteAwardBean=5". The QR image and the displayed text encode this same string.
        linkUrl = CommonConfig.SHARE_INVITATE + bean.inviteCode + "&inviteAwardBean=" + bean.inviteAwardBean;
        tvObtainNum.setText(String.valueOf(bean.inviteAwardBean));
        tvCode.setText(bean.inviteCode);
        imgOrCode.setImageBitmap(QRCodeUtil.createQRCode(linkUrl));
        tvHttp.setText(linkUrl);
        tvPeopleNum.setText(bean.hasInvitePeopleNum + "人");
        tvObtained.setText(bean.inviteTotalBean + "豆");
        tvMax.setText(String.format("每个账户每天最多可获得%s应援豆",bean.maxEveryInviteNum));
        // Closes the loading state opened in onCreate, once the data is on screen.
        dismissLoading();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.copy_invitation){
            // bean stays null until the invite data arrives, so an early tap copies nothing. This
            // copies only the invite code, while share type 5 copies the whole link.
            if(bean != null){
                MobShareUtil.copyLink(this,bean.inviteCode);
            }
        }else if(view.getId() == R.id.invitation_shared){
            shareDialog.show();
        }else if(view.getId() == R.id.invitation_back){
            finish();
        }
    }
    /**
     * These two overrides answer hooks of the base activity: content does not fit system windows,
     * and the status bar uses dark icons.
     */
    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public boolean statusBarDarkFont() {
        return true;
    }

    public void setStatusBarColor(int color) {
        // Below API 21 this does nothing. The translucent-status flag is cleared and the
        // bar-backgrounds flag set because Window.setStatusBarColor has no effect without them.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // color is a color resource id, resolved here.
            window.setStatusBarColor(getResources().getColor(color));
        }
    }
    @Override
    public void onShareItemClick(int type) {
        String title = "【"+ UserSp.getNick() + "】邀请您加入西柚大家庭，一起守护爱豆吧";
        String content = "爱豆福利，尽在【想见你】";
        String photoUrl = "http://picture.mall.example/ic_launcher.png";
        SharedPreferencesUtil.putData("nickName","111");
        if(type == 0){//新浪微博
            // Each app target first checks that the client is installed. If not, it shows a toast
            // and returns without sharing.
            if (!IsInstallWeChatOrAliPay.isSinaInstalled(this)){
                ToastUtils.showShort("未安装微博");
                return;
            }
            MobShareUtil.shareToSina(title,content,linkUrl,photoUrl,linkUrl);
        } else if(type == 1){//微信好友
            if(!IsInstallWeChatOrAliPay.isWeixinAvilible(this)){
                ToastUtils.showShort("未安装微信");
                return;
            }
            MobShareUtil.shareToWeChat("WeChat", title, "爱豆福利，尽在【想见你】", linkUrl, photoUrl);
        }else if(type == 2){//微信朋友圈
            if(!IsInstallWeChatOrAliPay.isWeixinAvilible(this)){
                ToastUtils.showShort("未安装微信");
                return;
            }
            MobShareUtil.shareToWeChat("WeChatCommons", title, content, linkUrl, photoUrl);
        }else if(type == 3){//QQ
            if(!IsInstallWeChatOrAliPay.isQQClientAvailable(this)){
                ToastUtils.showShort("未安装QQ");
                return;
            }
            MobShareUtil.shareToQQ("QQ", title, content, linkUrl, photoUrl, linkUrl);
        }else if(type == 4){//QQ空间
            if(!IsInstallWeChatOrAliPay.isQQClientAvailable(this)){
                ToastUtils.showShort("未安装QQ");
                return;
            }
            MobShareUtil.shareToQQ("QZone", title, content, linkUrl, photoUrl, linkUrl);
        }else if(type == 5){//复制链接
            MobShareUtil.copyLink(this,linkUrl);
        }
    }

    @Override
    public void getInvitationSuccess(InvitationBean invitationBean) {
        bean = invitationBean;
        initData(bean);
    }

}
