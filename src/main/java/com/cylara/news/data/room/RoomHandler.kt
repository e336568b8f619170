/*
 * Relays Room operation results to a listener on the thread whose Looper created the handler,
 * because the no-argument Handler constructor binds to the current thread's Looper.
 */
package com.cylara.news.data.room

import android.os.Handler
import android.os.Message

/**
 * Handler for room to communicate with the UI
 * for location db operations.
 */
class RoomHandler(val listener: RoomInterface) : Handler() {

    companion object {
        const val ADD = 111
        const val REMOVE = 112
        const val UPDATE = 113
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            ADD -> listener.onAddFinished()
            REMOVE -> {
                // Only a Boolean true in obj counts as the selected location being deleted; null
                // or any other object gives false.
                val isSelectedDeleted = msg.obj != null && msg.obj == true
                listener.onRemoveFinished(isSelectedDeleted)
            }
            UPDATE -> listener.onUpdateFinished()
        }
    }

    interface RoomInterface {
        fun onAddFinished()
        fun onRemoveFinished(selectedLocationDeleted: Boolean)
        fun onUpdateFinished()
    }
}
