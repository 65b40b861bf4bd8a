/*
 * Base RecyclerView list adapter that diffs items through their own DataComparable checks and
 * inflates one layout per view type, where the type is the layout id the subclass gives. Each
 * holder is a LifecycleOwner that is started on attach and stopped on detach, so bindings observe
 * data only while shown. A click listener set before binding reports the holder's current position
 * and item.
 */
package com.ll.avatar.imui.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.common.adapter.swipe.ItemTouchHelperAdapterCallback

abstract class DataBindingListAdapter<T : DataComparable<T>>
    : ListAdapter<T, DataBindingListAdapter.DataBindingViewHolder<T>>(DiffCallback<T>()), ItemTouchHelperAdapterCallback {

    private var mOnItemClickListener: OnItemClickListener<T>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<T> {
        // viewType is the layout id from getItemViewId, inflated unattached so the parent's layout
        // params apply.
        LayoutInflater.from(parent.context).inflate(viewType, parent, false).let {
            return viewHolder(viewType, it)
        }
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<T>, position: Int) {
        // The listener is fixed at bind time, so one set later reaches only rows bound after it.
        mOnItemClickListener?.run {
            holder.binding.root.setOnClickListener {
                // Position is read at click time because the bound position goes stale after
                // inserts or removals; NO_POSITION means the holder is being removed.
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) {
                    onItemClick(it, current, getItem(current))
                }
            }
        }
        holder.binding.root.tag = position
        holder.bind(getItem(position), position)
    }

    override fun onBindViewHolder(
        holder: DataBindingViewHolder<T>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The default passes payload binds to the two-argument overload, so partial updates rebind
        // in full.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewAttachedToWindow(holder: DataBindingViewHolder<T>) {
        super.onViewAttachedToWindow(holder)
        // Starting here and stopping on detach keeps lifecycle-aware observers active only while
        // the row is on screen.
        holder.start()
    }

    override fun onViewDetachedFromWindow(holder: DataBindingViewHolder<T>) {
        super.onViewDetachedFromWindow(holder)
        holder.stop()
    }

    /**
     * Swipe is ignored and move returns false unless a subclass overrides them.
     */
    override fun onItemSwiped(adapterPosition: Int) {

    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        return false
    }

    abstract fun viewHolder(viewType: Int, view: View): DataBindingViewHolder<T>

    override fun getItemViewType(position: Int): Int {
        return getItemViewId(position)
    }

    abstract fun getItemViewId(position: Int): Int


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<T>) {
        this.mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener<T : DataComparable<T>> {
        fun onItemClick(it: View, position: Int, item: T)
    }

    abstract class DataBindingViewHolder<T>(val view: View) : RecyclerView.ViewHolder(view),
        LifecycleOwner {

        private val lifecycleRegistry = LifecycleRegistry(this)

        abstract val binding: ViewDataBinding
        abstract fun bind(item: T, position: Int)

        override val lifecycle: Lifecycle
            get() = lifecycleRegistry

        fun start() {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }

        fun stop() {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }

        fun <B : ViewDataBinding> viewHolderBinding(view: View): Lazy<B> {
            // NONE skips locking because holders are used on the main thread; bind returns null
            // when the view is not a data-binding layout, so the first access throws.
            return lazy(LazyThreadSafetyMode.NONE) {
                DataBindingUtil.bind<B>(view)
                    ?: throw IllegalArgumentException("cannot find the layout file")
            }
        }
    }

    class DiffCallback<M : DataComparable<M>> : DiffUtil.ItemCallback<M>() {
        override fun areItemsTheSame(oldItem: M, newItem: M): Boolean {
            return oldItem.areItemsTheSame(newItem)
        }

        override fun areContentsTheSame(oldItem: M, newItem: M): Boolean {
            return oldItem.areContentsTheSame(newItem)
        }
    }

}
