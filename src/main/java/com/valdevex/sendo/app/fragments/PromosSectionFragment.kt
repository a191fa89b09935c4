/*
 * Shows promos from a PromosViewModel scoped to the activity in a vertical list, with a progress
 * bar and an empty message. onViewCreated builds the adapter over this fragment's own items list,
 * shows the progress bar, then observes viewModel.promos. A successful Result replaces the
 * contents of items, and a null value counts as an empty list. A failure hides the progress bar
 * and passes the exception to ErrorProcessor with a toasting handler. Because the adapter keeps a
 * reference to items, showPromos changes that list in place instead of building a new adapter.
 */
package com.valdevex.sendo.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.databinding.FmtRecyclerBinding
import com.valdevex.sendo.app.impl.ToastedErrorHandler
import com.valdevex.sendo.app.models.StocksItem
import com.valdevex.sendo.app.net.ErrorProcessor
import com.valdevex.sendo.app.utils.SLog

class PromosSectionFragment : Fragment() {
    /**
     * activityViewModels shares one PromosViewModel with the host activity, so its data outlives
     * this fragment's view.
     */
    private val viewModel: PromosViewModel by activityViewModels()
    private lateinit var binding: FmtRecyclerBinding
    /**
     * The adapter is given this exact list instance, so it must only be cleared and refilled,
     * never reassigned.
     */
    private val items: MutableList<StocksItem> = ArrayList()
    private lateinit var adapter: PromosRecyclerViewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FmtRecyclerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = PromosRecyclerViewAdapter(requireContext(), items)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.emptyView.text =getString(R.string.promos_empty_text)
        // The progress bar stays visible until the first result arrives.
        showLoading()
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // the binding is never written after that; a recreated view is observed again in its own
        // onViewCreated.
        viewModel.promos.observe(viewLifecycleOwner, Observer {
            SLog.d("result", "$it")
            if (it.isSuccess) {
                val promos = it.getOrNull()
                if (promos != null) {
                    SLog.d("result", "$promos")
                    showPromos(promos)
                } else {
                    showPromos(emptyList())
                }
            } else {
                // On failure, items and the empty view are left as they were; only the progress
                // bar is hidden.
                showLoadingError()
                val error = it.exceptionOrNull()
                if (error != null) {
                    ErrorProcessor(ToastedErrorHandler(requireContext())).onError(error)
                }
            }
        })
    }

    private fun showPromos(promos: List<StocksItem>) {

        // With one or more promos, the progress bar and empty message are hidden and the list is
        // refilled. With none, the empty message is shown and the list is cleared so stale rows
        // vanish. Both branches end with notifyDataSetChanged, which redraws every row.
        if (promos.isNotEmpty()) {
            binding.progressBar.visibility = GONE
            binding.emptyView.visibility = GONE
            items.clear()
            items.addAll(promos)
            adapter.notifyDataSetChanged()
        }else{
            binding.progressBar.visibility = GONE
            binding.emptyView.visibility = VISIBLE
            items.clear()
            adapter.notifyDataSetChanged()
        }
    }

    fun showLoading() {
        binding.progressBar.visibility = VISIBLE
    }

    fun showLoadingError() {
        binding.progressBar.visibility = GONE
    }

    private fun showContent() {
        NavHostFragment.findNavController(this).navigate(R.id.action_promos_to_promoContentFragment)
    }
}
