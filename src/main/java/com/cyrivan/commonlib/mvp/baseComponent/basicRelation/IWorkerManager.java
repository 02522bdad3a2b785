/*
 * Contract to register and unregister a Worker, which is a LifeCycle, with a manager.
 */
package com.cyrivan.commonlib.mvp.baseComponent.basicRelation;

public interface IWorkerManager {
    void attachLifeCycle(Worker work);

    void detachLifeCycle(Worker work);

}
