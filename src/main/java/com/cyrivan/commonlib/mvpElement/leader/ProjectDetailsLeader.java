/*
 * NetLeader extension with a success callback receiving a ProjectDetailBean and an argument-free
 * error callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProjectDetailBean;

public interface ProjectDetailsLeader extends NetLeader {
    void getProjectDetailsSeccuss(ProjectDetailBean result);
    void getProjectDetailsError();
}
