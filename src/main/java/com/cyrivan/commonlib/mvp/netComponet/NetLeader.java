/*
 * Joins Leader with NetCallBack; the activity, fragment and presenter bases here implement it.
 */
package com.cyrivan.commonlib.mvp.netComponet;

import com.cyrivan.commonlib.mvp.baseComponent.basicRelation.Leader;

public interface NetLeader<D> extends Leader, NetCallBack<D> {

}
