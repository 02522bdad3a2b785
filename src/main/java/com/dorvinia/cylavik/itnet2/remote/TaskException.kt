package com.dorvinia.cylavik.itnet2.remote

/**
 * A task that ended with an error (errType/errCode as the net service reports them).
 */
class TaskException(val taskId: Int, val cmdId: Int, val errType: Int, val errCode: Int) :
    Exception("task $taskId cmd $cmdId failed: errType=$errType errCode=$errCode")
