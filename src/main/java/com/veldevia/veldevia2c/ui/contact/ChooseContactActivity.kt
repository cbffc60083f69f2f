/*
 * Loads every phone row of the device's contacts once, keeps them in allContacts and shows the
 * subset matching the search box in a RecyclerView. Each text change, and the end of the load,
 * runs filter, which hands a fresh list to the adapter; the adapter keeps its own copy. Tapping a
 * row calls choose, which delivers the contact through Model_contact and closes the page.
 * onDestroy resets the same block whether or not a pick was made.
 */
package com.veldevia.veldevia2c.ui.contact

import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withIO
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.module.Model_contact

/**
 * Lists the phone numbers of the device's contacts (searchable by name or number). A tap hands
 * the name and number to Model_contact.chooseContactBlock and closes the page.
 */
class ChooseContactActivity : AppCompatActivity() {

    private data class Contact(val name: String, val phone: String)

    private val allContacts = ArrayList<Contact>()
    private val adapter = ContactAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_contact)

        val recycler = requireViewById<RecyclerView>(R.id.main_recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        val search = requireViewById<EditText>(R.id.main_search)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                filter(s?.toString().orEmpty())
            }
        })

        /**
         * Loaded in lifecycleScope. Once the query returns, the filter is reapplied with the box's
         * current text, so words typed during the load still narrow the list.
         */
        lifecycleScope.launchWithExceptionCatch {
            val contacts = withIO { queryContacts() }
            allContacts.clear()
            allContacts.addAll(contacts)
            filter(search.text?.toString().orEmpty())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A page closed without a pick leaves no pending request behind.
        Model_contact.resetChooseLocationBlock()
    }

    /**
     * Rows come sorted by display name, and a contact with several numbers gives one entry per
     * number. A number such as "138 0013-8000" is stored as "13800138000", and rows whose number
     * is null or empty after stripping are skipped. A missing name falls back to the number. A
     * null cursor gives an empty list, and use closes the cursor.
     */
    private fun queryContacts(): List<Contact> {
        val result = ArrayList<Contact>()
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            null,
            null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (cursor.moveToNext()) {
                val phone = cursor.getString(numberIndex)?.replace(" ", "")?.replace("-", "")
                if (phone.isNullOrEmpty()) {
                    continue
                }
                result.add(Contact(cursor.getString(nameIndex) ?: phone, phone))
            }
        }
        return result
    }

    /**
     * Trims the keyword first; a blank keyword shows everything. Names match case-insensitively
     * and numbers by plain substring. Since stored numbers carry no spaces or dashes, a keyword
     * like "138 0013" can only match by name.
     */
    private fun filter(keyword: String) {
        val key = keyword.trim()
        adapter.submit(
            if (key.isEmpty()) allContacts
            else allContacts.filter { it.name.contains(key, ignoreCase = true) || it.phone.contains(key) }
        )
    }

    private fun choose(contact: Contact) {
        // Delivers before the reset, so the block is still set when it is called.
        Model_contact.chooseContactBlock(contact.name, contact.phone)
        Model_contact.resetChooseLocationBlock()
        finish()
    }

    private inner class ContactAdapter : RecyclerView.Adapter<ContactHolder>() {
        private val items = ArrayList<Contact>()

        /**
         * Copies the list, so later changes to allContacts do not alter the rows until the next
         * submit. notifyDataSetChanged redraws every row.
         */
        fun submit(list: List<Contact>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder =
            ContactHolder(
                LayoutInflater.from(parent.context)
                    .inflate(android.R.layout.simple_list_item_2, parent, false)
            )

        override fun onBindViewHolder(holder: ContactHolder, position: Int) {
            val contact = items[position]
            holder.name.text = contact.name
            holder.phone.text = contact.phone
            // The listener captures this row's contact, so a recycled holder picks whichever
            // contact it was last bound to.
            holder.itemView.setOnClickListener { choose(contact) }
        }

        override fun getItemCount(): Int = items.size
    }

    private class ContactHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(android.R.id.text1)
        val phone: TextView = view.requireViewById(android.R.id.text2)
    }
}
