/*
 * Loads the user profile and, when an organization is current, the bonus balance, then shows them
 * as a status row, an editable personal data row and a save button. Every server call goes through
 * request, which runs it through the auth binding in the fragment's lifecycle scope, shows errors
 * as toasts and hides the progress bar whether the call succeeded or failed. Saving checks the
 * name and phone locally first, then sends the profile and rebuilds the rows from the stored
 * profile.
 */
package com.valdevex.sendo.app.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.AuthBinding
import com.valdevex.sendo.app.databinding.FmtRecyclerBinding
import com.valdevex.sendo.app.fragments.StatusData
import com.valdevex.sendo.app.impl.ToastedErrorHandler
import com.valdevex.sendo.app.listutils.GeneralItems
import com.valdevex.sendo.app.net.ErrorProcessor
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * The user's status, bonuses and personal data, which can be edited and saved.
 */
class ProfileFragment : Fragment() {

    private val authBinding = AuthBinding(ApplicationValdeVex.instance.authProcessor, this)
    private val dataProvider = ApplicationValdeVex.instance.dataProvider
    private val memRepository = ApplicationValdeVex.instance.memRepository

    private lateinit var binding: FmtRecyclerBinding
    private val adapter = ProfileRecyclerViewAdapter(mutableListOf())
    /**
     * Zero until loaded, and kept at its last value when there is no current organization.
     */
    private var bonuses = BigDecimal.ZERO
    /**
     * Set by show, so save, reached only from the button that show adds, always finds it
     * initialized.
     */
    private lateinit var personalItem: ProfileItems.PersonalDataListItem

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FmtRecyclerBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressBar.visibility = View.VISIBLE
        request { token ->
            memRepository.userProfile = dataProvider.getUserProfile(token)
            loadBonuses(token)
            show()
        }
    }

    private fun request(block: suspend (String) -> Unit) {
        lifecycleScope.launch {
            try {
                authBinding.runRequest(requireContext(), block)
            } catch (e: Exception) {
                // The fragment may be detached by the time the request fails, so the toast is
                // skipped when there is no context.
                context?.let { ErrorProcessor(ToastedErrorHandler(it)).onError(e) }
            }
            // Runs after both success and failure, ending the spinner shown in onViewCreated.
            binding.progressBar.visibility = View.GONE
        }
    }

    private suspend fun loadBonuses(token: String) {
        memRepository.currentOrganization?.let {
            bonuses = dataProvider.getUserBonuses(token, it.city_id, it.guid).bonuses
        }
    }

    /** Rebuilds the rows from the stored profile, so the holders lock the sex and birthday once set. */
    private fun show() {
        // With no stored profile the rows are left as they were.
        val profile = memRepository.userProfile ?: return
        personalItem = ProfileItems.PersonalDataListItem {
            ProfileItems.ProfileViewData(profile.name, profile.phone, profile.sex, profile.birthday)
        }
        adapter.clear()
        // The status is produced by a lambda that reads bonuses when the row is drawn, so a
        // refresh only needs to redraw the row.
        adapter.add(ProfileItems.StatusListItem({ StatusData.from(profile, bonuses) }, View.OnClickListener {
            request { token ->
                loadBonuses(token)
                // Index 0 is the status row, because it is added first.
                adapter.notifyItemChanged(0)
            }
        }))
        adapter.add(personalItem)
        adapter.add(GeneralItems.ActionButtonListItem("Сохранить") { save() })
        adapter.notifyDataSetChanged()
    }

    private fun save() {
        val data = personalItem.getProfileViewData()
        // A blank name or phone marks the row and stops before any request; each takeIf yields
        // null for a filled field, which clears its error.
        if (data.name.isBlank() || data.phone.isBlank()) {
            personalItem.setError(
                "Введите имя".takeIf { data.name.isBlank() },
                "Введите телефон".takeIf { data.phone.isBlank() }
            )
            return
        }
        request { token ->
            ApplicationValdeVex.instance.authProcessor.setUserProfile(dataProvider.sendProfile(
                token, data.name, data.birthday, data.sex, memRepository.userProfile?.partnerCode
            ))
            show()
        }
    }
}
