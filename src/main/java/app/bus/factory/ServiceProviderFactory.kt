/*
 * Acts as a Provider whose get() switches on extractToken and index to build one object from the
 * shared component: the repository, the ticket DAO or the database for group 0, or a view model
 * for any other group. Dependencies come through the component's own providers: the repository
 * takes a TicketDao from builderProvider, the DAO is read from the BusDatabase returned by
 * componentProvider, and every view model takes the repository from busRepositoryProvider. The
 * database branch keeps one process-wide instance in BusDatabase.INSTANCE, guarded by
 * BusDatabase.LOCK. Unknown index values throw AssertionError.
 */
package app.bus.factory

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zenvino.bus.data.database.BusDatabase
import com.zenvino.bus.domain.repository.BusRepository
import com.zenvino.bus.ui.home.HomeViewModel
import com.zenvino.bus.ui.journal.CurrentJournalViewModel
import com.zenvino.bus.ui.journal.JournalViewModel
import com.zenvino.bus.ui.route.RouteSelectionViewModel
import com.zenvino.bus.ui.screens.SplashViewModel
import com.zenvino.bus.ui.settings.SettingsViewModel
import com.zenvino.bus.ui.ticket.TicketsViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import app.data.TicketDao
import javax.inject.Provider
import app.bus.repository.BusRepositoryImpl
import androidx.room.Room

/** 
 * Provides one binding of [component]: [extractToken] 0 selects the singleton bindings,
 * any other value the view models; [index] selects the binding within that group.
 */
public class ServiceProviderFactory (
    @JvmField val component: SingletonComponentImpl,
    @JvmField val index: Int,
    @JvmField val extractToken: Int) : Provider<Any?> {
    /** 
      * Singleton bindings: 0 == BusRepositoryImpl, 1 == TicketDao, 2 == BusDatabase
      *
      * View models: 0 == CurrentJournalViewModel, 1 == HomeViewModel, 2 == JournalViewModel,
      * 3 == RouteSelectionViewModel, 4 == SettingsViewModel, 5 == SplashViewModel,
      * 6 == TicketsViewModel
      */
    public override fun get(): Any? {
        // Every call builds new objects, except the database branch, which reuses
        // BusDatabase.INSTANCE once it is set.
        when(extractToken) {
             
            0 -> {
                val result: Any?
                when (index) {
                    0 -> {
                        // The application context from the component's context module plus the DAO
                        // make the repository.
                        val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
                        val ticketDao: TicketDao = component.builderProvider.get() as TicketDao
                        result = BusRepositoryImpl(context, ticketDao)
                    }
                    1 -> {
                        val database: BusDatabase = component.componentProvider.get() as BusDatabase
                        // A null DAO from the database becomes an exception instead of being
                        // returned.
                        result = database.ticketDao()
                            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                    }
                    2 -> {
                        val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
                        val lock = BusDatabase.LOCK
                        // A stored INSTANCE is reused. Building happens under LOCK only when
                        // INSTANCE is still null there, and the result is stored back for later calls.
                        var database: Any? = BusDatabase.INSTANCE
                        if (database == null) {
                            synchronized(lock) {
                                // Read again under LOCK: another thread may have built it meanwhile.
                                database = BusDatabase.INSTANCE
                                if (database == null) {
                                    val applicationContext: Context = context.getApplicationContext()
                                    if ("bus_database".isBlank()) {
                                        throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
                                    }
                                    // Migrations from BusDatabase.MIGRATIONS are registered before
                                    // build(). The name is fixed, so every build opens the same
                                    // database file.
                                    val builder = Room.databaseBuilder(applicationContext, BusDatabase::class.java, "bus_database")
                                    builder.addMigrations(*BusDatabase.MIGRATIONS)
                                    val created: BusDatabase = builder.build()
                                    database = created
                                    // Stored while LOCK is still held, so a thread waiting on the
                                    // lock finds it on its second read.
                                    BusDatabase.INSTANCE = created
                                }
                            }
                        }
                        result = database
                    }
                    else -> throw AssertionError(index)
                }
                return result
            }
            else -> {
                val viewModel: ViewModel
                when (index) {
                    // Each view model receives the repository from busRepositoryProvider, and a
                    // new view model is created on every get().
                    0 -> viewModel = CurrentJournalViewModel(component.busRepositoryProvider.get() as BusRepository)
                    1 -> viewModel = HomeViewModel(component.busRepositoryProvider.get() as BusRepository)
                    2 -> viewModel = JournalViewModel(component.busRepositoryProvider.get() as BusRepository)
                    3 -> viewModel = RouteSelectionViewModel(component.busRepositoryProvider.get() as BusRepository)
                    4 -> viewModel = SettingsViewModel(component.busRepositoryProvider.get() as BusRepository)
                    5 -> viewModel = SplashViewModel(component.busRepositoryProvider.get() as BusRepository)
                    6 -> viewModel = TicketsViewModel(component.busRepositoryProvider.get() as BusRepository)
                    else -> throw AssertionError(index)
                }
                return viewModel
            }
        }

    }

}
