/*
 * Summarises a loaded ITNetAllConf as one text block: reportConfig scores the DNS sources it
 * carries, picks version and name entries out of channelReg, adds the server settings, then logs
 * the text and posts it with the score through ITRDStatUtils.
 */
package com.dorvinia.cylavik.itnet.model

import com.dorvinia.cylavik.itnet.util.ITRDStatUtils
import com.dorvinia.cylavik.itnet2.service.stn.NetSource

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object ConfigReporter {
    private val logger: Logger = LoggerFactory.getLogger("itnet")

    fun reportConfig(json: ITNetAllConf) {
        val bean = json.serverConfig.tcp
        val channelReg = json.channelReg
        val bakHttpAppDns = json.bakHttpAppDns
        val httpAppDns = json.httpAppDns
        val tcpAppdns = json.tcpAppdns
        // Each present source adds 20 points for a single entry or 30 for several, and ports add 5
        // or 10, so the score runs from 0 to 100; for example one HTTP DNS host, two backup hosts,
        // one TCP host and three ports give 20+30+20+10 = 80.
        var tcpDnsStatus = 0
        if (httpAppDns.isNotEmpty()) {
            tcpDnsStatus += if (httpAppDns.size == 1) 20 else 30
        }
        if (bakHttpAppDns.isNotEmpty()) {
            tcpDnsStatus += if (bakHttpAppDns.size == 1) 20 else 30
        }
        val tcpDnsHost = tcpAppdns.hosts
        val tcpDnsPort = tcpAppdns.ports
        if (tcpDnsHost.isNotEmpty()) {
            tcpDnsStatus += if (tcpDnsHost.size == 1) 20 else 30
        }
        if (tcpDnsPort.isNotEmpty()) {
            tcpDnsStatus += if (tcpDnsPort.size == 1) 5 else 10
        }

        val sb = StringBuilder()
        var libVersion = ""
        var componentName = ""
        var libraryVersion = 0

        // map runs only for its side effects; a libraryVersion value that is not a decimal integer
        // makes toInt throw NumberFormatException, so nothing is logged or posted.
        channelReg.entries.map {
            sb.append("\n the key is:${it.key} ,the value is:${it.value} \n")
            if (it.key == "componentVersion") {
                libVersion = it.value
            }
            if (it.key == "appName") {
                componentName = it.value
            }
            if (it.key == "libraryVersion") {
                libraryVersion = it.value.toInt()
            }
            sb.append("\n")
        }
        val libraryInfo = sb.append("\n")
            .append("the tcp bean is:$bean").append("\n")
            .append("the report rds data serverConfig  is:${NetSource.serverConfig}").append("\n")
            .append("the backHttpAppdns is:${bakHttpAppDns.joinToString()}").append("\n")
            .append("the httpAppdns is:${httpAppDns.joinToString()}").append("\n")
            .append("the tcpAppdns is:${tcpAppdns}").toString()
        logger.info("the final config result is $libraryInfo")
        ITRDStatUtils.postEventLibraryInfo(null, "itnet",
            libraryVersion, libVersion, componentName, tcpDnsStatus, libraryInfo)

    }
}
