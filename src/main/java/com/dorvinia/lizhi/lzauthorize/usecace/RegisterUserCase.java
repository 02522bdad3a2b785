/*
 * Registers a user's profile after phone-code login, with an optional avatar and bound platform,
 * and turns the server's answer into UI feedback. registerInfo reads name, region and birth data
 * from the view and shows a progress dialog, while registerInfoWithoutUI takes those values as
 * arguments. Both scale the avatar file to fit 640x640, JPEG-encode it and send one register
 * scene. end() hides the dialog and reports success or failure to LZAuthorize's auth listener; on
 * success it also returns sessionKey and lizhiId to the activity and finishes it. addListener must
 * be called before sending for end() to run.
 */
package com.dorvinia.lizhi.lzauthorize.usecace;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.LZAuthorize;
import com.dorvinia.lizhi.lzauthorize.R;
import com.dorvinia.lizhi.lzauthorize.bean.AuthReType;
import com.dorvinia.lizhi.lzauthorize.bean.BindPlatformInfo;
import com.dorvinia.lizhi.lzauthorize.contract.RegisterUserContract;
import com.dorvinia.lizhi.lzauthorize.network.scene.ITLKitPhoneCodeRegisterScene;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;
import com.dorvinia.cylavik.network.LZNetCore;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.basecore.ITNetSceneEnd;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.io.ByteArrayOutputStream;

/**
 * 注册用户
 */
public class RegisterUserCase implements ITNetSceneEnd {
    /**
     * Sent as the platform argument of every register request.
     */
    private static final int PLATFORM_ANDROID = 0;
    private Activity activity;
    private RegisterUserContract.View view;

    /**
     * Kept between calls: it is overwritten only when platformInfoObj is non-null, so a later call
     * without one sends the value stored earlier.
     */
    private LKitPassport.StructLKitBindPlatform bindPlatform;

    /**
     * Leaves activity and view null; registerInfoWithoutUI reads neither, and end() skips
     * setResult and finish when activity is null.
     */
    public RegisterUserCase() {

    }

    public RegisterUserCase(Activity activity, RegisterUserContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 登陆后的用户没有个人信息时候需要注册 用户信息
     */
    public void registerInfo(String verifyTicket, String phoneCode, int gender, String filePath) {
        // Shorthand with an empty ticket, channelId 20 and no bound platform.
        registerInfo(verifyTicket, phoneCode, gender, filePath, "", 20, null);
    }

    /**
     * 登陆后的用户没有个人信息时候需要注册 用户信息
     * @param verifyTicket ,电话号码获取验证码的时候返回的值
     * @param phoneCode ,电话号码验证码
     * @param gender ,用户性别
     * @param filePath  用户头像filePath
     */
    public void registerInfo(String verifyTicket, String phoneCode, int gender, String filePath, String ticket, int channelId, BindPlatformInfo platformInfoObj) {
        // Shown before any work; end() or the catch block below hides it.
        ShowUtil.showProgressDialog(activity);
        ByteString file = null;
        try {
            // The avatar is optional: with no path, file stays null and null is passed as the file
            // argument.
            if (!TextUtils.isEmpty(filePath)) {
                // Scaled to fit inside 640x640 with its aspect ratio kept, then JPEG-encoded.
                Bitmap bitmap = getScaledBitmap(filePath, 640, 640);
                byte[] result = bitmap2Bytes(bitmap);
                file = ByteString.copyFrom(result);
            }

            if (platformInfoObj != null) {
                bindPlatform = platformInfoObj.copyToStructLKitBindPlatform();
            }

            ITLKitPhoneCodeRegisterScene scene = new ITLKitPhoneCodeRegisterScene(ticket, verifyTicket, phoneCode, view.getName(), view.getCountry(),
                    view.getProvice(), view.getCity(), gender, view.getBirthData(), file, LZAuthorize.getSmId(), PLATFORM_ANDROID, channelId, bindPlatform);
            LZNetCore.getNetSceneQueue().send(scene);
        } catch (Exception e) {
            e.printStackTrace();
            ShowUtil.hideProgressDialog();
            ShowUtil.showToast(ApplicationContext.getContext().getString(R.string.component_oauth_tips_head_nonnull));
        }
    }

    /**
     * Sends the same request as registerInfo, but every profile value comes from the arguments; no
     * dialog is shown and failures are only printed, though end() still shows toasts.
     */
    public void registerInfoWithoutUI(String verifyTicket, String phoneCode, String name, int gender, String filePath, String ticket, String country,
                                      String province, String city,
                                      long birthday, int channelId, BindPlatformInfo platformInfoObj) {
        ByteString file = null;
        try {
            if (!TextUtils.isEmpty(filePath)) {
                Bitmap bitmap = getScaledBitmap(filePath, 640, 640);
                byte[] result = bitmap2Bytes(bitmap);
                file = ByteString.copyFrom(result);
            }

            if (platformInfoObj != null) {
                bindPlatform = platformInfoObj.copyToStructLKitBindPlatform();
            }

            ITLKitPhoneCodeRegisterScene scene = new ITLKitPhoneCodeRegisterScene(ticket, verifyTicket, phoneCode, name, country,
                    province, city, gender, birthday, file, LZAuthorize.getSmId(), PLATFORM_ANDROID, channelId, bindPlatform);
            LZNetCore.getNetSceneQueue().send(scene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void removeListener() {
        LZNetCore.getNetSceneQueue().removeNetSceneEndListener(8708, this);
    }

    public void addListener() {
        LZNetCore.getNetSceneQueue().addNetSceneEndListener(8708, this);
    }

    @Override
    public void end(int sceneType, int errCode, String errMsg, ITNetSceneBase sceneBase) {
        Ln.d("LzLive_LZAuthorize RegisterUserCase errCode=%d, errMsg=%s", errCode, errMsg);

        // Hidden first on every outcome, including calls from registerInfoWithoutUI where no
        // dialog was shown.
        ShowUtil.hideProgressDialog();
        if (ShowUtil.isSceneSuccess(sceneType, errCode)) {
            LKitPassport.ResponseLKitRegister response = ((ITLKitPhoneCodeRegisterScene) sceneBase).reqResp.getResponse().pbResp;
            // A null response or one without rcode hides the dialog and does nothing more.
            if (response != null && response.hasRcode()) {
                if (response.getRcode() == 0) {
                    // The register result travels back to the calling activity as sessionKey and
                    // lizhiId extras.
                    Intent intent = new Intent();
                    intent.putExtra("sessionKey", response.getSessionKey());
                    intent.putExtra("lizhiId", response.getLizhiId());
                    if (LZAuthorize.getInstance().getlKitAuthListener() != null) {
                        LZAuthorize.getInstance().getlKitAuthListener().authRegisterResult(AuthReType.RegisterState.TYPE_USER_REGISTER_SUCCESS);
                    }
                    if (activity != null) {
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }

                } else {
                    if (LZAuthorize.getInstance().getlKitAuthListener() != null) {
                        LZAuthorize.getInstance().getlKitAuthListener().authRegisterResult(AuthReType.RegisterState.TYPE_USER_REGISTER_FAIL);
                    }
                    // The server's prompt text wins; the rcode is mapped locally only when that
                    // text is missing or empty.
                    if (response.hasPrompt() && response.getPrompt().hasMsg() && !response.getPrompt().getMsg().isEmpty()) {
                        ShowUtil.showToast(response.getPrompt().getMsg());
                    } else {
                        ShowUtil.showToast(getMsgByCode(response.getRcode()));
                    }
                }
            }
        } else {
            // A scene-level failure reports TYPE_USER_REGISTER_FAIL and shows
            // component_oauth_tips_account_exist_fail, whatever the error code.
            if (LZAuthorize.getInstance().getlKitAuthListener() != null) {
                LZAuthorize.getInstance().getlKitAuthListener().authRegisterResult(AuthReType.RegisterState.TYPE_USER_REGISTER_FAIL);
            }
            ShowUtil.showToast(ApplicationContext.getContext().getString(R.string.component_oauth_tips_account_exist_fail));
        }
    }

    /**
     * Codes without a case, for example 4 or 5, keep the component_oauth_err_msg_time_out string
     * set before the switch.
     */
    private String getMsgByCode(int code) {
        String msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_time_out);
        switch (code) {
            case 1:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_invalid_phone);
                break;
            case 2:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_invalid_identity_code);
                break;
            case 3:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_expired_identity_code);
                break;
            case 6:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_already_register);
                break;
            case 16:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_illegal_name);
                break;
            case 22:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_third_server_connect_fail);
                break;
            case 32:
                msg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_incorrect_third_infomation);
                break;

        }
        return msg;
    }

    /**
     * Decodes twice: a bounds-only pass reads outWidth and outHeight without loading pixels, then
     * a second pass decodes with a sample size picked for the fitted target. Returns null when the
     * file cannot be decoded.
     */
    private Bitmap getScaledBitmap(String path, float screenwidth, float screenHeight) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);

        int h = opts.outHeight;
        int w = opts.outWidth;
        float srcWidth = w;
        float srcHeight = h;

        float destWidth = screenwidth;
        float destHeight = screenHeight;

        // 超出目标尺寸时按宽高比缩放到目标尺寸内
        if (h > destHeight || w > destWidth) {
            float swapTemp;
            swapTemp = (srcWidth / srcHeight);
            float swapTempDest = destWidth / destHeight;

            // Example, 3000x2000 into 640x640: the source ratio 1.5 exceeds the target ratio 1.0,
            // so width limits; h becomes (int)(640/3000*2000) = 426 and w becomes 640. A source
            // narrower than the target ratio is fitted by height instead.
            if (swapTemp < swapTempDest) {
                w = (int) (destHeight / srcHeight * srcWidth); //按照高度缩放
                h = (int) destHeight;
            } else if (swapTemp > swapTempDest) {
                h = (int) (destWidth / srcWidth * srcHeight); //按照宽度缩放
                w = (int) destWidth;
            } else {
                h = (int) destHeight;
                w = (int) destWidth;
            }
        }

        // Images already within 640x640 keep their own size here, so the sample size comes out as
        // 1.
        opts.inSampleSize = calculateInSampleSize(opts, w, h);

        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inTempStorage = new byte[16 * 1024];
        Bitmap src = BitmapFactory.decodeFile(path, opts);

        return src;
    }

    /**
     * Picks the smaller rounded ratio of source size to requested size, then raises it until the
     * sampled pixel count is at most twice the requested area. Continuing 3000x2000 to 640x426:
     * both ratios round to 5, and 6,000,000/25 = 240,000 is under the cap of 545,280, so 5 is
     * returned.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        float totalPixels = height * width;
        final float totalReqPixelsCap = reqHeight * reqWidth * 2;

        // The loop catches ratios that were rounded down: 950x950 to 640x640 gives round(1.48) =
        // 1, but 902,500 pixels exceed the 819,200 cap, so 2 is returned.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;

    }

    /**
     * 获取压缩的大小的bytes数组
     */
    private byte[] bitmap2Bytes(Bitmap bp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = baos.size() > 1048576 * 2 ? (int) (1048576 * 2 / (float) baos.size() * 100) : 100;
        // Encodes as JPEG into memory; the bytes become the ByteString sent with the request.
        bp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }
}
