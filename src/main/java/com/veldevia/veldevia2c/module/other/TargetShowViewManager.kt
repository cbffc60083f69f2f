/*
 * Keeps process-wide maps keyed by toString() so that scripts can refer to openers and dialogs by
 * string id. An opener registers with addCacheReadyBody. addShow uses that id to open a
 * ShowViewDialogFragment and returns the dialog's id. removeShow closes the dialog and drops its
 * entries. emitViewEvent sends a JSON event to the dialog's opener.
 */
package com.veldevia.veldevia2c.module.other

import androidx.fragment.app.DialogFragment
import unnamed.JsonParams

class TargetShowViewManager {

    companion object {

        private val mReadyBodyCache = HashMap<String, Any>()
        private val mShowFMCache = HashMap<String, DialogFragment>()
        private val mFromBodyCache = HashMap<String, Any>()
        const val CONTEXT_KEY = "context"

        /**
         * 添加准备
         */
        fun addCacheReadyBody(body : Any){
            mReadyBodyCache.put(body.toString(), body)
        }

        /**
         * 移除准备
         */
        fun removeCacheReadyBody(body : Any){
            mReadyBodyCache.remove(body.toString())
        }

        /**
         * 显示弹框
         */
        fun addShow(url : String, params: String?, fromBodyID : String): String? {

            // An unknown opener id returns null, and no dialog is created.
            val fromBody = mReadyBodyCache[fromBodyID]?: return null

            val showFM = ShowViewDialogFragment(url, params, fromBody)
            showFM.isCancelable = false
            if(showFM.show()){
                // Both maps gain an entry only when show() succeeded, under the same id that is
                // returned.
                mShowFMCache.put(showFM.toString(),showFM)
                mFromBodyCache.put(showFM.toString(), fromBody)
                return showFM.toString()
            }
            return null
        }

        /**
         * 移除弹框
         */
        fun removeShow(showFMID : String) : Boolean{
            val showFM = mShowFMCache[showFMID]?: return false
            // Both entries must exist; otherwise nothing is dismissed and false is returned.
            mFromBodyCache[showFMID] ?: return false
            showFM.dismiss()
            mShowFMCache.remove(showFM.toString())
            mFromBodyCache.remove(showFM.toString())
            return true
        }

        /**
         * 触发弹框事件
         */
        fun emitViewEvent(showFMID : String, event: String, params : String?) : Boolean{
            // The event goes to the stored opener, not to the dialog. If the opener lacks
            // ShowViewInterface, the result is false.
            val showFM = mFromBodyCache[showFMID] ?: return false
            val sFM = showFM as? ShowViewInterface ?: return false

            // The payload carries emitter as the dialog id, listener as the opener id, then the
            // event name and params.
            val jp = JsonParams(null)
            jp.addEditWithKey("emitter", showFMID)
            jp.addEditWithKey("listener", showFM.toString())
            jp.addEditWithKey("event", event)
            jp.addEditWithKey("params", params)
            sFM.emitViewEvent(jp.stringValue())
            return true
        }



    }

}
