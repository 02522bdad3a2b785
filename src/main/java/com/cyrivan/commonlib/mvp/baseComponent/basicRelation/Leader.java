package com.cyrivan.commonlib.mvp.baseComponent.basicRelation;

/**
 * leader是个空接口,只是为了在范型约束中将leader分出来
 */
public interface Leader {

}
