/*
 * Renders a sub-tab list that mixes title rows, color panels and resource grids, and routes clicks
 * in the panels and grids back to the two listeners passed to the constructor.
 * `getDefItemViewType` takes each model's `uiType.value`. `onCreateDefViewHolder` maps that value
 * to the matching holder class and gives it the right listener. `convert` then checks the holder's
 * runtime type and calls its `bind`.
 */
package com.ll.avatar.mobile.ui.dressup.subv2

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemSubtabColorpanelBinding
import com.ll.avatar.mobile.databinding.ItemSubtabResourcesBinding
import com.ll.avatar.mobile.databinding.ItemSubtabTitleBinding
import com.ll.avatar.mobile.ui.dressup.entity.ResourceItem
import com.ll.avatar.mobile.ui.dressup.entity.SubUIModel
import com.ll.avatar.mobile.ui.dressup.entity.SubUIType
import com.ll.avatar.mobile.ui.dressup.view.ColorItem

class SubDressAdapter(
    private val resourceClickListener: (ResourceItem) -> Unit,
    private val colorClickListener: (ColorItem) -> Unit,
) :
    BaseQuickAdapter<SubUIModel, BaseViewHolder>(R.layout.item_subtab_title) {

    /**
     * A holder built by the base fallback matches none of these branches, so it is left unbound.
     */
    override fun convert(holder: BaseViewHolder, item: SubUIModel) {
        if (holder is TitleViewHolder) {
            holder.bind(item)
        } else if (holder is ColorPanelHolder) {
            holder.bind(item)
        } else if (holder is ResourcesHolder) {
            holder.bind(item)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return getItem(position).uiType.value
    }

    /**
     * The view type values here must match those returned by `getDefItemViewType`. Unknown values
     * fall back to the base adapter's default layout, which is `item_subtab_title`.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            SubUIType.Title.value -> TitleViewHolder(parent.getItemView(R.layout.item_subtab_title))
            SubUIType.ColorPanel.value -> ColorPanelHolder(
                parent.getItemView(R.layout.item_subtab_colorpanel),
                colorClickListener
            )
            SubUIType.Resources.value -> ResourcesHolder(
                parent.getItemView(R.layout.item_subtab_resources),
                resourceClickListener
            )
            else -> super.onCreateDefViewHolder(parent, viewType)
        }
    }

    class TitleViewHolder(
        val view: View,
    ) : BaseViewHolder(view) {
        fun bind(item: SubUIModel) {
            ItemSubtabTitleBinding.bind(view).apply {
                title.text = item.title
            }
        }
    }

    class ColorPanelHolder(
        val view: View,
        private val colorClickListener: (ColorItem) -> Unit,
    ) :
        BaseViewHolder(view) {
        fun bind(item: SubUIModel) {
            ItemSubtabColorpanelBinding.bind(view).apply {
                // A model with no color panel leaves the view as it was. A null color list is set
                // up as an empty list.
                item.colorPanel?.let {
                    colorPanelView.setUp(it.colorPanelKind, it.colorList ?: listOf())

                    // The click listener is set again on every bind, replacing any one set earlier
                    // on the reused view.
                    colorPanelView.setOnColorClickListener {
                        colorClickListener.invoke(it)
                    }
                }
            }
        }
    }

    class ResourcesHolder(
        val view: View,
        private val resourceClickListener: (ResourceItem) -> Unit,
    ) :
        BaseViewHolder(view) {
        fun bind(item: SubUIModel) {
            ItemSubtabResourcesBinding.bind(view).apply {
                // A model with no resources skips setup, so a recycled view keeps its previous
                // content.
                item.resources?.let {
                    resourcesView.setUp(it)

                    resourcesView.setOnResourceClickListener(resourceClickListener)
                }
            }
        }
    }
}
