/*
 * Marker interface: a Worker adds nothing beyond the five LifeCycle callbacks.
 */
package com.cyrivan.commonlib.mvp.baseComponent.basicRelation;

public interface Worker extends LifeCycle {

}
