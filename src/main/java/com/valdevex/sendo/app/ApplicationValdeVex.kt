/*
 * Builds the app-wide objects once in onCreate, in dependency order: first the location handler,
 * data provider and in-memory repository, then the order processor, two Room databases, then auth
 * and the watchers that take the earlier objects as arguments. The application exposes itself
 * through the companion instance, and all of its fields are lateinit, so reading one before
 * onCreate fills it throws. Startup also registers the notification channel, activates Yandex
 * Metrica and initializes ThreeTen time zones.
 */
package com.valdevex.sendo.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.room.Room
import com.jakewharton.threetenabp.AndroidThreeTen
import com.valdevex.sendo.app.db.FavoriteDB
import com.valdevex.sendo.app.db.NotificationsDB
import com.valdevex.sendo.app.net.DataProvider
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import io.sentry.android.core.performance.AppStartMetrics

class ApplicationValdeVex : Application() {

    lateinit var locationHandler: LocationHandler
    lateinit var dataProvider: DataProvider //Работает с RestAPI
    lateinit var memRepository: MemRepository //Хранит данные в памяти во время работы приложения
    lateinit var orderListProcessor: OrderListProcessor
    lateinit var favoritesDataBase: FavoriteDB
    lateinit var notificationsDataBase: NotificationsDB
    lateinit var authProcessor: AuthProcessor
    lateinit var orderStatusWatcher: OrderStatusWatcher //обновляет данные о заказах
    lateinit var workTimeWatcher: WorkTimeWatcher //обновляет время работы точки

    override fun onCreate() {
        // Paired with onApplicationPostCreate at the end of onCreate, so the Sentry startup timing
        // covers all of the setup in between.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        // The instance is published before any field is assigned, so code reaching it during this
        // method may find uninitialized fields.
        instance = this

        locationHandler = LocationHandler(applicationContext)

        // Constants.USE_TEST_SERVER picks which endpoint string resource the DataProvider is built
        // with.
        val endPoint =
            getString(if (Constants.USE_TEST_SERVER) R.string.endpoint_test else R.string.endpoint)
        dataProvider = DataProvider(endPoint)
        memRepository = MemRepository()
        orderListProcessor = OrderListProcessor(applicationContext, memRepository)
        // With destructive fallback, a schema version change that has no migration drops and
        // recreates the tables, and the stored rows are lost.
        favoritesDataBase =
            Room.databaseBuilder(applicationContext, FavoriteDB::class.java, "favorites-db")
                .fallbackToDestructiveMigration()
                .build()

        notificationsDataBase =
            Room.databaseBuilder(
                applicationContext, NotificationsDB::class.java, "notifications-db"
            ).fallbackToDestructiveMigration()
                .build()

        // Needs dataProvider and memRepository, so it must stay after both.
        authProcessor = AuthProcessor(applicationContext, dataProvider, memRepository)

        orderStatusWatcher =
            OrderStatusWatcher(applicationContext, dataProvider, authProcessor)

        workTimeWatcher = WorkTimeWatcher()

        createNotificationChannel()

        val config = YandexMetricaConfig.newConfigBuilder(getString(R.string.app_metrica_key))
            .build()
        YandexMetrica.activate(applicationContext, config)
        // Time-zone data is initialized only here, after all the processors and watchers have been
        // constructed.
        AndroidThreeTen.init(this)

        AppStartMetrics.onApplicationPostCreate(this)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; on older versions no channel is
        // registered.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val descriptionText = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_HIGH

            val channel =
                NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance).apply {
                    description = descriptionText
                }
            // Register the channel with the system
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID)
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        lateinit var instance: ApplicationValdeVex

        /**
         * ID of the single channel this class registers.
         */
        val NOTIFICATION_CHANNEL_ID = "san_sushi"
    }
}
