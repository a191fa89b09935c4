// Stand-in for SectionParameters of the sectioned RecyclerView adapter library
// (io.github.luizgrp.sectionedrecyclerviewadapter), which no registry serves: the called members only.
package io.github.luizgrp.sectionedrecyclerviewadapter

class SectionParameters private constructor(val itemResourceId: Int, val headerResourceId: Int?) {

    class Builder {
        private var itemResourceId = 0
        private var headerResourceId: Int? = null

        fun itemResourceId(id: Int) = apply { itemResourceId = id }

        fun headerResourceId(id: Int) = apply { headerResourceId = id }

        fun build() = SectionParameters(itemResourceId, headerResourceId)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
