package com.dorvinia.cylavik.itnet2.remote

/**
 * A message the server pushed on the long link: its task id, command id and body.
 */
class PushMessage(val id: Int, val cmdId: Int, val buffer: ByteArray)
