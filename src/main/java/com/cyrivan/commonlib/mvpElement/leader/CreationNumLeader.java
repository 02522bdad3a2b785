/*
 * Extends NetLeader with one callback that delivers a count as a primitive int.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface CreationNumLeader extends NetLeader {
    void getCreationNumSuccess(int creationNum);
}
