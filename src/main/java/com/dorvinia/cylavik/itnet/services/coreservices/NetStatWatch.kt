package com.dorvinia.cylavik.itnet.services.coreservices

import androidx.annotation.Keep

/**
 * Network service interface
 */
@Deprecated("")
interface NetStatWatch {
    /**
     * Network channel usage status event notifications<br></br>
     * the flow process after startub "tBind3GNetwork" call<br></br>
     * 3G/WIFI socket connection[STATUS_SOCKET_CREATE_PROXY]<br></br>
     * connection to the server is successful[STATUS_SOCKET_CREATE_FINISH_SC]<br></br>
     * begin validation[STATUS_START_VALIDATE]<br></br>
     * validation success[STATUS_VALIDATE_SUCCESS]<br></br>
     * receive data packet[STATUS_RECEIVED_DATA_OK]<br></br>
     * Send data packet completed[STATUS_SEND_DATA_OK]<br></br>
     * disconnect Server receives the data packet [STATUS_DISCONNECT]
     *
     * @param channelID
     * 1:send 2:notify  3:receive response 4:receive validate response
     * @param status
     * <ul>
     * <li>STATUS_SOCKET_CREATE_PROXY (1)Socket connection</li>
     * <li>STATUS_SOCKET_CREATE_FINISH_SC(2)Socket connection is successful</li>
     * <li>STATUS_START_VALIDATE (7)Start Validation, not START_VALIDATE if no validation>
     * <li>STATUS_VALIDATE_SUCCESS (3)Validation is successful and VALIDATE_SUCCESS will not be set if there is no need for validation</li>
     * <li>STATUS_SEND_DATA_OK (5)Data is sent, only channelID=1 has a reply value</li>
     * <li>STATUS_RECEIVED_DATA_OK (4)Data responds to, only channelID=2,3 has reply value</li>
     * <li>STATUS_DISCONNECT (10102)Network disconnected, only channelID=2,3 has reply value</li>
     * </ul>
     * @param data
     * 1:data of the request; 2:data of the notification; 3:data of the push
     * @param extData if status is "STATUS_RECEIVED_DATA_OK"<br></br>
     * extData will be the array of host ips. 异步返回所有的ip
     */
    fun watch(channelID: Int, status: Int, data: String?, extData: Any?)

    @Keep
    companion object {
        const val STATUS_SOCKET_CREATE_PROXY = 1
        const val STATUS_SOCKET_CREATE_FINISH_SC = 2
        // Numeric order differs from flow order: START_VALIDATE (7) comes before VALIDATE_SUCCESS
        // (3).
        const val STATUS_VALIDATE_SUCCESS = 3
        const val STATUS_RECEIVED_DATA_OK = 4
        const val STATUS_SEND_DATA_OK = 5
        // CONNECT, UNKNOW and OUT_OF_BIND are not among the statuses documented for watch above.
        const val STATUS_CONNECT = 6
        const val STATUS_START_VALIDATE = 7
        const val STATUS_UNKNOW = 8
        const val STATUS_OUT_OF_BIND = 9
        // Codes from 10001 are grouped by hundreds: 100xx service and network, 101xx validation,
        // 102xx play, 103xx download, 105xx upload, 106xx record.
        const val STATUS_SERVICE_INIT = 10001
        const val STATUS_SERVICE_DESTROY = 10002
        const val STATUS_NETWORK_ACTIVE = 10003
        const val STATUS_NETWORK_DEACTIVE = 10004
        const val STATUS_END_VALIDATE = 10101
        const val STATUS_DISCONNECT = 10102
        const val STATUS_PLAY_PROGRAM = 10201
        const val STATUS_PLAY_NETWORK = 10202
        const val STATUS_DOWNLOAD_PROGRAM = 10301
        const val STATUS_DOWNLOAD_NETWORK = 10302
        // Upload lists NETWORK (10502) before PROGRAM (10501), unlike download; the values still
        // follow the same pattern.
        const val STATUS_UPLOAD_NETWORK = 10502
        const val STATUS_UPLOAD_PROGRAM = 10501
        const val STATUS_RECORD = 10601
        // These are four-digit codes, so they cannot collide with the 10xxx range.
        const val STATUS_NOTIFY = 1103
        const val STATUS_RESPONSE = 1102
    }
}
