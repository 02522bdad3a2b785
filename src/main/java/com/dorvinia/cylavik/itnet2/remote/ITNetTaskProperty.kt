package com.dorvinia.cylavik.itnet2.remote

/**
 * TaskOptions Parse Helper
 * ITNetTaskWrapper's properties info
 * Used for IPC value transmission
 */
object ITNetTaskProperty {
    /**
     * taskId
     */
    const val OPTIONS_TASK_ID = "taskId"


    /**
     * cgi cmdId
     */
    const val OPTIONS_CMD_ID = "cmdId"

    /**
     * 是否对Flow/Freq Limit
     */
    const val OPTIONS_LIMIT_FLOW = "limitFlow"

    /**
     * Written together with OPTIONS_LIMIT_FLOW by AbstractTaskWrapper.limit; these strings must
     * match on both sides of the IPC.
     */
    const val OPTIONS_LIMIT_FREQ = "limitFreq"

    /**
     * 选择的通道
     */
    const val OPTIONS_CHANNEL_LONG_SUPPORT = "longSupport"

    /**
     * Written with the long-channel flag by setChannelSupport, including from TaskConfig at
     * construction.
     */
    const val OPTIONS_CHANNEL_SHORT_SUPPORT = "shortSupport"


    /**
     * HTTP请求的组件
     */
    const val OPTIONS_HOST = "host"

    /**
     * OPTIONS_HOST may hold null, because an empty host is saved that way.
     */
    const val OPTIONS_CGI_PATH = "cgiPath"

    /**
     * 是否需要Auth
     */
    const val OPTIONS_NEED_AUTH = "needAuth"

    /**
     * 网络状态是否敏感
     */
    const val OPTIONS_NETSTATUS_SENSE = "networkStatusSensitive"

    /**
     * 请求优先级
     *
     * @see AbstractTaskWrapper.TaskPriority
     */
    const val OPTIONS_PRIORITY = "priority"

    /**
     * 请求重试的次数
     */
    const val OPTIONS_RETRY_COUNT = "retryCount"

    /**
     * 是否该请求无响应包
     */
    const val OPTIONS_SEND_ONLY = "sendOnly"

    /**
     * 服务器耗时
     */
    const val OPTIONS_SERVER_COST = "serverTimeout"

    /**
     * 设置任务的超时时间
     */
    const val OPTIONS_TOTAL_TIMEMOUT = "totalTimeout"
}
