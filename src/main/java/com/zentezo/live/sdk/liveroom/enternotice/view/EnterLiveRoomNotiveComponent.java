/*
 * Contract between the enter-room notice view and its presenter. The view shows one notice at a
 * time and reports whether it is busy and the lucky-bag status. The presenter keeps notices for
 * one live id, is told when a display ends, and follows the host's resume, pause and destroy.
 */
package com.zentezo.live.sdk.liveroom.enternotice.view;

import com.zentezo.live.sdk.liveroom.enternotice.event.EnterNotice;
import com.zentezo.yoga.component.controller.AbstractComponent;

/**
 * 进入直播间信息
 */
public interface EnterLiveRoomNotiveComponent {
    
    /**
     * In EnterNoticePresenter, a getLuckBagMsgStatu of 2 or an isShow of true holds back the next
     * notice.
     */
    interface IView {
        /**
         * 初始化view
         */
        void initView();
        
        /**
         * 获取幸运红包打开状态
         *
         * @return
         */
        int getLuckBagMsgStatu();
        
        /**
         * 显示进房信息
         *
         * @param enterNotice
         */
        void startAnim(EnterNotice enterNotice);
        
        /**
         * 动画是否正在显示
         *
         * @return
         */
        boolean isShow();
        
        /**
         * 刷新view，清理状态及动画
         */
        void resetViewAndCleanAnim();
    }
    
    /**
     * The view must call onAnimFinish when a notice ends; otherwise the next queued notice waits
     * until another notice arrives or onResume runs.
     */
    interface IPresenter extends AbstractComponent.IPresenter {
        /**
         * 设置liveId
         *
         * @param liveId
         */
        void setLiveId(long liveId);
        
        /**
         * 设置是否主播
         *
         * @param isAnchor
         */
        void setIsAnchor(boolean isAnchor);
        
        /**
         * 显示结束
         *
         */
        void onAnimFinish();
        
        /**
         * 执行onResume操作
         */
        void onResume();
        
        /**
         * 执行onPause操作
         */
        void onPause();
        
        /**
         * 重置数据
         */
        void resetData();
        
        /**
         * 清理data
         */
        void clear();
        
        /**
         * In EnterNoticePresenter this unregisters the message listener added in its constructor.
         */
        void onDestroy();
    }
}
