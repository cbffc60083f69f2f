// Stand-in for RxImagePicker's Result (com.qingmei2.rximagepicker, not served here): a picked image's uri
// plus the extras the picker attached (e.g. "EXTRA_ORIGINAL_IMAGE").
package com.qingmei2.rximagepicker.entity

import android.net.Uri
import android.os.Bundle

class Result private constructor(val uri: Uri, private val extras: Bundle) {

    fun getBooleanExtra(name: String, defaultValue: Boolean): Boolean = extras.getBoolean(name, defaultValue)

    fun getStringExtra(name: String): String? = extras.getString(name)

    fun getIntExtra(name: String, defaultValue: Int): Int = extras.getInt(name, defaultValue)

    class Builder(private val uri: Uri) {
        private val extras = Bundle()

        fun putBooleanExtra(name: String, value: Boolean): Builder = apply { extras.putBoolean(name, value) }

        fun putStringExtra(name: String, value: String?): Builder = apply { extras.putString(name, value) }

        fun putIntExtra(name: String, value: Int): Builder = apply { extras.putInt(name, value) }

        fun build(): Result = Result(uri, extras)
    }
}
