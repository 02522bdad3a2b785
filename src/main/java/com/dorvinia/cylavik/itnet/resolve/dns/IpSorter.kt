/*
 * Declares one operation turning a list of address strings into another list.
 */
package com.dorvinia.cylavik.itnet.resolve.dns

interface IpSorter {
    fun sort(ips: List<String>): List<String>
}
