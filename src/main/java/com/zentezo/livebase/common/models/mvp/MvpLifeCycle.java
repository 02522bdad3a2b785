/*
 * Single-callback interface with onLifeDestroy, shaped like LiveMvpLifeCycle.
 */
package com.zentezo.livebase.common.models.mvp;

public interface MvpLifeCycle {

    void onLifeDestroy();

}
