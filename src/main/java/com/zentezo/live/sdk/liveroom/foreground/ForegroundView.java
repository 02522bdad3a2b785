/*
 * An image view that shows a default room background and replaces it with an image URL carried in
 * live messages. Each constructor runs initView, which sets the placeholder drawable stretched
 * with FIT_XY and registers handleRoomBgMessage with LiveMsgManager under the LiveRoomActivity
 * class name. An incoming message passes through a protobuf parse, a JSON object and a nested JSON
 * string, and then an image load into this view.
 */
package com.zentezo.live.sdk.liveroom.foreground;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.liveroom.LiveRoomActivity;
import com.zentezo.livebase.common.utils.LiveImageLoader;
import com.zentezo.livebase.msgcenter.manager.LiveMsgManager;
import com.zentezo.livebase.msgcenter.models.bean.LiveMessage;
import com.zentezo.liveprop.models.beans.LivePropAction;
import com.cylavik.liveprop.LiZhiLiveProp;

import org.json.JSONException;
import org.json.JSONObject;

public class ForegroundView extends AppCompatImageView {
    public ForegroundView(Context context) {
        super(context);
        initView();
    }

    public ForegroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ForegroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        setImageResource(R.drawable.lz_shape_live_room_bg);
        setScaleType(ScaleType.FIT_XY);

        registerRoomBgListener();
    }

    private void registerRoomBgListener() {
        LiveMsgManager.getDefault().registeMsg(10, LiveRoomActivity.class.getName(), this::handleRoomBgMessage);
    }

    private void handleRoomBgMessage(LiveMessage message) {
        try {
            // Only messages whose subType has the 4 bit set are parsed; for example, subType 6
            // passes (6 & 4 = 4) and subType 3 is ignored.
            if ((message.subType & 4L) == 4L) {
                LiZhiLiveProp.StructLivePropAction livePropAction = LiZhiLiveProp.StructLivePropAction.parseFrom(message.rawData);
                LivePropAction action = LivePropAction.from(livePropAction);
                JSONObject j1 = new JSONObject(action.propRawData);
                if (j1.has("roomBg")) {
                    String roomBg = j1.getString("roomBg");
                    // The roomBg member holds JSON text, so it is parsed a second time before
                    // bgUrl is read.
                    JSONObject j2 = new JSONObject(roomBg);
                    if (j2.has("bgUrl")) {
                        String bgUrl = j2.getString("bgUrl");
                        // An empty bgUrl keeps the current image. Otherwise the download is
                        // center-cropped into this view, with the default drawable shown until it
                        // arrives.
                        if (!TextUtils.isEmpty(bgUrl)) {
                            LiveImageLoader.with()
                                    .load(bgUrl)
                                    .centerCrop()
                                    .placeholder(R.drawable.lz_shape_live_room_bg)
                                    .into(this);
                        }
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Bad protobuf or JSON input is only logged, so the view keeps the background it
            // already had.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
