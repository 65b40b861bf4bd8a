/*
 * Adapter base for a single binding type B. Each holder binds its view lazily as B. The subclass
 * fills that binding through the item extension bind, which runs after the base class binds, while
 * the holder's own bind does nothing.
 */
package com.ll.avatar.imui.common.adapter

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * 单一布局的适配器，子类在bind方法中处理布局绑定逻辑
 */
abstract class SingleBindingAdapter<T : DataComparable<T>, B : ViewDataBinding> :
    DataBindingListAdapter<T>() {

    override fun onBindViewHolder(holder: DataBindingListAdapter.DataBindingViewHolder<T>, position: Int) {
        super.onBindViewHolder(holder, position)
        // This runs after the base bind has set the click listener and tag; the cast relies on
        // viewHolder creating holders that bind as B.
        getItem(position).bind(holder.binding as B, position)
    }

    abstract fun T.bind(binding: B, position: Int)

    final override fun viewHolder(viewType: Int, view: View): DataBindingListAdapter.DataBindingViewHolder<T> {
        return DataBindingViewHolder<T, B>(view)
    }

    override fun getItemViewType(position: Int): Int {
        return getItemViewId(position)
    }

    class DataBindingViewHolder<T, B : ViewDataBinding>(view: View) :
        DataBindingListAdapter.DataBindingViewHolder<T>(view) {

        private val bindingDelegate: Lazy<B> = viewHolderBinding(view)

        override fun bind(item: T, position: Int) {

        }

        override val binding: B
            get() = bindingDelegate.value
    }
}
