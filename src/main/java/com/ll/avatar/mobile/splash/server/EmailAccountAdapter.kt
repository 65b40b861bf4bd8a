/*
 * ListView adapter for saved email accounts. address_list supplies the shown rows, and
 * password_list is kept index-aligned with it. Deleting a row removes both entries, then rewrites
 * the numbered AccountN and PasswordN keys plus Account_Count in the default MMKV store, and
 * refreshes the list.
 */
package com.ll.avatar.mobile.splash.server

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.ll.avatar.mobile.R
import com.tencent.mmkv.MMKV

class EmailAccountAdapter (
    var context : Context,
    var address_list : MutableList<String>,
    var password_list : MutableList<String>,
) : BaseAdapter() {

    inner class AccountItemViewHolder {
        lateinit var itemName : TextView
        lateinit var deleteBtn: TextView
        lateinit var touchArea : LinearLayout
    }
    override fun getItem(position: Int): String {
        return address_list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return address_list.size
    }

    override fun getView(position: Int, mView: View?, parent: ViewGroup?): View {
        val view : View
        val holder : EmailAccountAdapter.AccountItemViewHolder
        // A new view stores its holder in the tag, and a recycled view reads it back.
        if (mView==null){
            view = LayoutInflater.from(context).inflate(R.layout.splash_email_account_item,null)
            holder = AccountItemViewHolder()
            holder.itemName = view.findViewById(R.id.account_name)
            holder.deleteBtn = view.findViewById(R.id.delete_btn)
            holder.touchArea = view.findViewById(R.id.touch_text)
            view.tag = holder
        }else{
            view = mView
            holder = mView.tag as EmailAccountAdapter.AccountItemViewHolder
        }

        holder.itemName.text = address_list[position]

        // The listener is rebound on each getView call, so it captures the row's current position.
        holder.deleteBtn.setOnClickListener {
            val kv = MMKV.defaultMMKV()
            val count = kv.decodeInt("Account_Count")
            address_list.removeAt(position)
            password_list.removeAt(position)

            // Keys are rewritten from the list tail. With Account_Count 3 and two entries left,
            // Account1 gets index 1 and Account2 gets index 0. The lists must hold at least
            // Account_Count minus one entries after removal.
            for (i in 1..(count - 1)){
                kv.encode("Account$i", address_list[address_list.size - i])
                kv.encode("Password$i", password_list[password_list.size - i])
            }
            kv.encode("Account_Count", count - 1)
            notifyDataSetChanged()
        }
        return view
    }
}
