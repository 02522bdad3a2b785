/*
 * NetLeader extension with argument-free success and error callbacks; neither passes any result
 * data.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface PublishArticleLeader extends NetLeader {

    void publishArticleSuccess();

    void publishArticleError();
}
