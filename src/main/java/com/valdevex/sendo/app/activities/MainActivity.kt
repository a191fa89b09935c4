/*
 * Hosts the navigation graph with a bottom bar and an action bar. The five listed destinations are
 * top level, so none of them shows an up arrow. Menu items navigate to the destination whose id
 * matches theirs. On creation it fetches the organizations and makes the first one current. It
 * then publishes that organization's catalog through MemRepository, where the catalog screen
 * observes it and LoginActivity reads the current organization.
 */
package com.valdevex.sendo.app.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.R
import com.valdevex.sendo.app.impl.ToastedErrorHandler
import com.valdevex.sendo.app.net.ErrorProcessor
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        val appBarConfiguration = AppBarConfiguration(
            setOf(R.id.mainFragment, R.id.promos, R.id.order, R.id.orders, R.id.profile)
        )
        setupActionBarWithNavController(navController, appBarConfiguration)
        findViewById<BottomNavigationView>(R.id.nav_view).setupWithNavController(navController)

        // Runs on every creation, including after a configuration change, so the catalog is
        // fetched again each time.
        loadCatalog()
    }

    /**
     * The first organization becomes the current one (there is no picker), and its catalog is loaded.
     */
    private fun loadCatalog() {
        val app = ApplicationValdeVex.instance
        lifecycleScope.launch {
            try {
                // first() throws on an empty list; the catch below shows that as a toast, the same
                // as a network failure.
                val organization = app.dataProvider.getOrganizations().first()
                // Set before the catalog request, so the organization stays current even if that
                // request fails.
                app.memRepository.currentOrganization = organization
                app.memRepository.setCatalog(app.dataProvider.getCatalog(organization.guid))
            } catch (e: Exception) {
                ErrorProcessor(ToastedErrorHandler(this@MainActivity)).onError(e)
            }
        }
    }

    /** A repeated order comes back here to open the cart. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra(OrderContentActivity.OPEN_ORDER, false)) {
            // Setting the selected item navigates through the bar's own listener, the same as a
            // tap.
            findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.order
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Falls back to the default handling when no destination has the item's id.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        NavigationUI.onNavDestinationSelected(item, navController) || super.onOptionsItemSelected(item)

    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || super.onSupportNavigateUp()
}
