/*
 * Implements a bottom bar view with four tabs (indices 0 to 3) and a separate create-room button.
 * A tab tap goes through changeCurrentSelectIndex, which recolours the old and new tabs, shows an
 * avatar frame in place of the last tab's button, records the index and then notifies the
 * item-selected listener. setupWithNavController hands the bar to NavigationComponentHelper, which
 * turns that callback into navigation and calls changeCurrentSelectIndex back when the destination
 * changes. The selected index survives instance-state saving through SaveState and is re-applied
 * after layout.
 */
package com.ll.avatar.mobile.ui.homepage.navigationbar

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutBottomNavigationBarBinding

class BottomNavigationBar : ConstraintLayout, NavigationBar {

    private lateinit var binding: LayoutBottomNavigationBarBinding
    /**
     * Starts at 0, so tab 0 counts as selected before any call; 0 to 3 map to btnPaidui,
     * btnFriend, btnMessage and btnMe.
     */
    private var currentSelectedIndex = 0
    /**
     * Set by NavigationComponentHelper when wired to a NavController; it is called only after a
     * real change of index.
     */
    private var onItemSelectedListener: OnItemSelectedListener? = null
    private var onCreateRoomClickListener: OnCreateRoomClickListener? = null

    constructor(context: Context): super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_navigation_bar, this)
        binding = LayoutBottomNavigationBarBinding.bind(this)
        // The create-room button is not a tab: it never changes the selection and only forwards to
        // its own listener.
        binding.flCreateRoom.setOnClickListener {
            onCreateRoomClickListener?.onCreateRoomClick()
        }
        binding.btnPaidui.setOnClickListener {
            if (currentSelectedIndex != 0) {
                changeCurrentSelectIndex(0)
            }
        }
        binding.btnFriend.setOnClickListener {
            if (currentSelectedIndex != 1) {
                changeCurrentSelectIndex(1)
            }
        }
        binding.btnMessage.setOnClickListener {
            if (currentSelectedIndex != 2) {
                changeCurrentSelectIndex(2)
            }
        }
        binding.btnMe.setOnClickListener {
            if (currentSelectedIndex != 3) {
                changeCurrentSelectIndex(3)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        val data = SaveState(parcelable)
        data.selectedIndex = currentSelectedIndex
        return data
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The cast throws if the state is of another type; a null state falls back to index 0
        // below.
        val saveState = state as SaveState?
        super.onRestoreInstanceState(saveState)
        val selectedIndex = saveState?.selectedIndex ?: 0
        // Selection needs a measured layout, so apply it after the next layout pass
        post {
            changeCurrentSelectIndex(selectedIndex)
        }
    }

    override fun changeCurrentSelectIndex(position: Int) {
        // Calls made before the view is measured are dropped without recording the index, so the
        // selection stays at its old value.
        if (binding.root.measuredWidth <= 0){
            return
        }
        // Reselecting the current tab neither recolours nor notifies, which ends the round trip
        // when the destination listener calls back with the same index.
        if (currentSelectedIndex == position){
            return
        }
        // Undo the highlight on the old tab first; for index 3 this also swaps the avatar frame
        // back to the plain button.
        when(currentSelectedIndex){
            0 -> {
                binding.btnPaidui.setTextColor(context.getColor(R.color.m2_2))
            }
            1 -> {
                binding.btnFriend.setTextColor(context.getColor(R.color.m2_2))
            }
            2 -> {
                binding.btnMessage.setTextColor(context.getColor(R.color.m2_2))
            }
            3 -> {
                binding.btnMe.setTextColor(context.getColor(R.color.m2_2))
                binding.btnMe.visibility = View.VISIBLE
                binding.flMe.visibility = View.GONE
            }
        }
        when(position){
            0 -> {
                binding.btnPaidui.setTextColor(context.getColor(R.color.m2))
            }
            1 -> {
                binding.btnFriend.setTextColor(context.getColor(R.color.m2))
            }
            2 -> {
                binding.btnMessage.setTextColor(context.getColor(R.color.m2))
            }
            3 -> {
                binding.btnMe.setTextColor(context.getColor(R.color.m2))
                binding.btnMe.visibility = View.GONE
                binding.flMe.visibility = View.VISIBLE
            }
        }
        // Recorded before notifying, so a navigation started by the listener that reports back the
        // same index hits the early return above.
        currentSelectedIndex = position
        onItemSelectedListener?.onItemSelect(currentSelectedIndex)
    }

    fun setAvatarImage(iconUrl: String) {
        binding.avatarImageView.setAvatar(Uri.parse(iconUrl))
    }

    override fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        onItemSelectedListener = listener
    }

    fun setOnCreateRoomClickListener(listener: OnCreateRoomClickListener) {
        onCreateRoomClickListener = listener
    }

    fun setupWithNavController(menu: Menu, navController: NavController) {
        NavigationComponentHelper.setupWithNavController(menu, this, navController)
    }


    /**
     * With number 150 and isNumber true, the count group shows "99+" and the dot hides; with
     * isNumber false only the dot shows, though the text is still set; with number 0 and isNumber
     * true, both stay hidden.
     */
    fun setMessageRedDot(number: Int, isNumber: Boolean) {
        binding.tvMessageNumberGroup.visibility = if (isNumber && number > 0) View.VISIBLE else View.GONE
        binding.tvMessageRedDot.visibility = if (isNumber) View.GONE else View.VISIBLE
        if (number > 99){
            binding.tvMessageNumber.text = "99+"
        } else {
            binding.tvMessageNumber.text = "$number"
        }
    }

    /**
     * Uses the same 0 to 3 order as the selection index; any other index gives null.
     */
    fun getTabViewAt(index: Int): View? {
        return when(index) {
            0 -> {
                binding.btnPaidui
            }
            1 -> {
                binding.btnFriend
            }
            2 -> {
                binding.btnMessage
            }
            3 -> {
                binding.btnMe
            }
            else -> null
        }
    }

    /**
     * Holds the selected index next to the parent view state; the write and the read must keep the
     * same order, the parent data first and then one int.
     */
    private class SaveState: View.BaseSavedState {
        var selectedIndex = 0
        constructor(superState: Parcelable?) : super(superState)
        constructor(parcel: Parcel) : super(parcel) {
            selectedIndex = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeInt(selectedIndex)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SaveState> = object : Parcelable.Creator<SaveState> {
                override fun createFromParcel(parcel: Parcel): SaveState {
                    return SaveState(parcel)
                }

                override fun newArray(size: Int): Array<SaveState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
