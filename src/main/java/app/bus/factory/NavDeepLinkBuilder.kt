/*
 * Packs several unrelated roles into one class. The four untyped fields primary, secondary, extras
 * and pending mean different things depending on which constructor built the object, and each
 * method casts them to the types its own constructor stored. The roles are a Hilt
 * fragment-component builder, an adapter from support action-mode callbacks to a framework
 * callback with cached wrappers, a navigation deep-link builder producing a TaskStackBuilder, a
 * dependency-ordering helper, a ViewModel lookup that creates missing models under a lock, and an
 * emoji-metadata indexer over a flatbuffer list. Calling a method on an object built for another
 * role fails with ClassCastException.
 */
package app.bus.factory

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import androidx.collection.LongSparseArray
import androidx.core.internal.view.SupportMenuItem
import androidx.core.util.Pools
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashSet
import kotlin.reflect.KClass
import actionmode.ActionModeCallback
import actionmode.ActionModeWrapper
import checks.Checks
import compat.TaskStackBuilder
import emoji.EmojiMetadata
import emoji.MetadataNode
import flatbuffer.MetadataList
import navcompose.LifecycleNavController
import navigation.NavDestinationHelper
import navigation.NavDestinationRef

/**
 * Implements both the Hilt builder and the support action-mode callback interfaces, but only
 * objects built by the matching constructors can serve either one.
 */
public class NavDeepLinkBuilder : FragmentComponentBuilder, ActionModeCallback {
    /**
     * primary holds a ViewModelStore, a Context, a framework ActionMode.Callback, a pool, an
     * ArraySet, a MetadataList or a SingletonComponentImpl, depending on the constructor. pending
     * is the only mutable field: fragment() overwrites it, and the Hilt constructor leaves it null
     * until then.
     */
    @JvmField
    val primary: Any?
    @JvmField
    val secondary: Any?
    @JvmField
    val extras: Any?
    @JvmField
    var pending: Any? = null

    /** Looks up view models in [store], creating missing ones with [factory] and [defaultExtras]. */
    public constructor(store: ViewModelStore, factory:
        ViewModelProvider.Factory, defaultExtras: CreationExtras) {
        // pending gets a fresh private object that getOrCreateViewModel uses only as its lock.
        primary = store
        secondary = factory
        extras = defaultExtras
        pending = Any()
    }

    /**
     * Records the fragment so build() can check it, and returns this for chaining.
     */
    public override fun fragment(f: Fragment): FragmentComponentBuilder {
        pending = f
        return this
    }

    public override fun build(): FragmentComponent {
        // Checks that fragment() stored a Fragment. The fragment itself is not passed on: the new
        // component gets only the three components held since construction.
        Checks.checkBuilderRequirement(pending as Fragment?, Fragment::class.java)
        return FragmentComponentImpl(primary as SingletonComponentImpl, secondary as ActivityRetainedComponentImpl, extras as ActivityComponentImpl)
    }

    /**
     * Passes the cached wrapper for b, so the framework callback sees the same wrapper object it
     * got in create and prepare.
     */
    public override fun onDestroyActionMode(b: androidx.appcompat.view.ActionMode) {

        (primary as ActionMode.Callback).onDestroyActionMode(getActionModeWrapper(b))
    }

    public override fun onPrepareActionMode(b: androidx.appcompat.view.ActionMode, menu: Menu): Boolean {
        val callback: ActionMode.Callback = primary as ActionMode.Callback
        val wrapper: ActionModeWrapper = getActionModeWrapper(b)
        // pending caches framework menu wrappers keyed by the support menu, so repeated prepare
        // calls for one menu reuse a single MenuWrapperICS.
        val menus = pending as ArrayMap<Any?, Any?>
        var wrappedMenu: Menu? = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            // A menu that is not a MenuBuilder fails this cast the first time it is seen.
            wrappedMenu = MenuWrapperICS(secondary as Context, menu as MenuBuilder)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrapper, wrappedMenu)
    }

    /**
     * Uses the same menu cache as onPrepareActionMode. Whichever runs first creates the wrapper
     * and the other reuses it.
     */
    public override fun onCreateActionMode(b: androidx.appcompat.view.ActionMode, menu: Menu): Boolean {
        val callback: ActionMode.Callback = primary as ActionMode.Callback
        val wrapper: ActionModeWrapper = getActionModeWrapper(b)
        val menus = pending as ArrayMap<Any?, Any?>
        var wrappedMenu: Menu? = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapperICS(secondary as Context, menu as MenuBuilder)
            menus.put(menu, wrappedMenu)
        }
        return callback.onCreateActionMode(wrapper, wrappedMenu)
    }

    public override fun onActionItemClicked(b: androidx.appcompat.view.ActionMode, item: MenuItem): Boolean {

        // Menu items are not cached: each click wraps the item in a new MenuItemWrapperICS.
        return (primary as ActionMode.Callback).onActionItemClicked(getActionModeWrapper(b), MenuItemWrapperICS((secondary as Context), item as SupportMenuItem))
    }

    /** Constructs the deep link described by this builder. */
    @Suppress("UNCHECKED_CAST")
    public fun createTaskStackBuilder(): TaskStackBuilder {
        // Needs the navController constructor's layout: primary is the Context, secondary the
        // launch Intent, extras the graph and pending the destination list.
        val context:Context = primary as Context
        val destinations:ArrayList<NavDestinationRef> = pending as ArrayList<NavDestinationRef>
        val intent:Intent = secondary as Intent
        val graph:NavGraph = (extras as NavGraph?)
            ?: throw IllegalStateException(
                        "You must call setGraph() before constructing the deep link")
         
        // Both this check and the graph check run before anything is written to the intent, so a
        // failed call leaves the intent unchanged.
        if(destinations.isEmpty()) {
            throw IllegalStateException(
                "You must call setDestination() or addDestination() before constructing the " +
                    "deep link")
        }
        var previousDestination:NavDestination? = null
        val deepLinkIds:ArrayList<Int> = ArrayList()
        val deepLinkArgs:ArrayList<Bundle?> = ArrayList()
        for (destRef: NavDestinationRef in destinations) {
            val destId:Int = destRef.destinationId
            val args:Bundle? = destRef.arguments
            val destination:NavDestination? = findDestinationById(destId)
            if(destination == null) {
                throw IllegalArgumentException(
                            ("Navigation destination" +
                        " " + NavDestinationHelper.getDisplayName(context, destId) +
                        " cannot be found in the navigation graph " + graph))
            }
            // Each destination adds the ids from buildDeepLinkIds relative to the previous
            // destination, and each of those ids gets that destination's arguments. A destination
            // yielding three ids adds the same Bundle three times, which keeps both lists the same
            // length.
            for (id :Int in destination.buildDeepLinkIds(previousDestination)) {
                deepLinkIds.add(id)
                deepLinkArgs.add(args)
            }
            previousDestination = destination
        }
        // The ids and arguments travel as two parallel extras. The argument at each position
        // belongs to the id at that position.
        intent.putExtra("android-support-nav:controller:deepLinkIds", deepLinkIds.toIntArray())
        intent.putParcelableArrayListExtra(
                    "android-support-nav:controller:deepLinkArgs", deepLinkArgs)

        val taskStackBuilder:TaskStackBuilder = TaskStackBuilder(context)
        // The stack holds a copy, so the extra added below refers to the original intent and no
        // intent ends up containing itself.
        val myIntent:Intent = Intent(intent)
        // An explicit component is used as is. Otherwise the package manager resolves one, and if
        // neither gives a component, no parent stack is added.
        var componentName:ComponentName? = myIntent.getComponent()
        if(componentName == null) {
            componentName = myIntent.resolveActivity(taskStackBuilder.sourceContext.getPackageManager())
        }
        if(componentName != null) {
            taskStackBuilder.addParentStack(componentName)
        }
        taskStackBuilder.intents.add(myIntent)
        // Each intent the builder now holds, including any parent intents added above, gets the
        // original deep-link intent as an extra.
        for (element :Intent? in taskStackBuilder.intents) {
            if(element != null) {
                element.putExtra("android-support-nav:controller:deepLinkIntent", intent)
            }
        }
        return taskStackBuilder

    }

    /** Starts a deep link into the graph of [navController]. */
    public constructor(navController: LifecycleNavController) {
        // From an Activity the intent relaunches that same activity class. Otherwise it is the
        // package's launch intent, or an empty Intent when there is none.
        val context: Context = navController.context
        primary = context
        val intent:Intent
         
        if(context is Activity) {
            intent = Intent(context, context.javaClass)
        }
        else {
            intent =
                context.getPackageManager()
                            .getLaunchIntentForPackage(context.getPackageName())
                            ?: Intent()

        }
        // NEW_TASK together with CLEAR_TASK makes the deep link start in a fresh task that
        // replaces any existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        secondary = intent
        // Starts empty, and createTaskStackBuilder rejects an empty list, so destinations must be
        // added first.
        pending = ArrayList<NavDestinationRef>()
        // The graph is captured here, so a graph set on the controller afterwards is not seen by
        // this builder.
        extras = navController.graph

    }

    /**
     * Depth-first ordering for the pool and edge-map layout. secondary maps a node to the nodes
     * listed for it, visited holds the current recursion path, and a node is appended only after
     * every node listed for it.
     */
    @Suppress("UNCHECKED_CAST")
    public fun addInDependencyOrder(nodeIndex: Any, incomingEdgeCountIndexToAdd: ArrayList<Any>,
        visited: HashSet<Any>) {
        // A node already in the output is skipped, so shared entries appear once.
        if(incomingEdgeCountIndexToAdd.contains(nodeIndex)) {
            return
        }
         
        // A node seen again on the current path means a cycle. For example, if A lists B and B
        // lists A: A enters visited, the recursion goes into B and then back into A, and throws.
        if(visited.contains(nodeIndex)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visited.add(nodeIndex)
        val dependentIndices:ArrayList<Any>? = (secondary as ArrayMap<*, *>).get(nodeIndex) as
                    ArrayList<Any>?
         
        if(dependentIndices != null) {
            for (i :Int in dependentIndices.indices) {
                addInDependencyOrder(dependentIndices.get(i), incomingEdgeCountIndexToAdd,
                            visited)
            }
        }

        // Removed on the way out, so a node reached by two separate paths is not mistaken for a
        // cycle.
        visited.remove(nodeIndex)
        incomingEdgeCountIndexToAdd.add(nodeIndex)

    }

    /** @return the matching destination if found, otherwise `null`
     */
    public fun findDestinationById(desiredId: Int): NavDestination? {
        // Breadth-first search from the root graph, starting with the root itself, so a match
        // nearer the root wins over deeper ones. extras must be a non-null NavGraph or the !!
        // throws.
        val deque:ArrayDeque<NavDestination> =
            ArrayDeque<NavDestination>()
        deque.addLast((extras as NavGraph?)!!)
         
        while (!deque.isEmpty()) {
            val node:NavDestination = deque.removeFirst()
             
            if(node.id == desiredId) {
                return node
            }
             
            if(node is NavGraph) {
                val iterator = node.iterator()
                while (iterator.hasNext()) {
                    deque.addLast(iterator.next() as NavDestination)
                }
            }
        }
        return null

    }

    /**
     * Searches by identity of the wrapped mode and appends a new wrapper only when none matches,
     * so each support mode maps to one wrapper. This list is never shrunk here.
     */
    public fun getActionModeWrapper(b: androidx.appcompat.view.ActionMode): ActionModeWrapper {
        @Suppress("UNCHECKED_CAST")
        val wrappers:ArrayList<ActionModeWrapper?> = extras as ArrayList<ActionModeWrapper?>
        for (i :Int in 0 until wrappers.size) {
            val wrapper:ActionModeWrapper? = wrappers[i]
             
            if(wrapper != null && wrapper.wrapped === b) {
                return wrapper
            }
        }
        val wrapper:ActionModeWrapper = ActionModeWrapper((secondary as Context), b)
        wrappers.add(wrapper)
        return wrapper

    }

    /** Returns the ViewModel stored under [key], or creates one of [modelClass] and stores it there.
      *
      * @param key The key to use to identify the ViewModel.
      * @param modelClass The class of the ViewModel to create an instance of it if it is not
      * present.
      */
    @Suppress("UNCHECKED_CAST")
    public fun <T : ViewModel> getOrCreateViewModel(modelClass: KClass<T>, key: String): T {
        // The whole lookup and create runs under the lock object stored in pending, so two callers
        // with the same key cannot both create and store a model.
        var viewModel: ViewModel?
        synchronized(pending as Any) {
             
            /** 
              * 1. Try to get ViewModel from store
              */
            viewModel = (primary as ViewModelStore).get(key)
             
            // A model of another class under this key counts as missing and is replaced by the put
            // below. A null is never an instance, so an empty slot also leads to creation.
            if(modelClass.isInstance(viewModel)) {
                /** 
                  * 1.1. If found and instance of modelClass, give it to
                  * factory in case it wants to know that it's been re-queried
                  */
                val factory = secondary as ViewModelProvider.Factory
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    factory.onRequery(viewModel!!)
                }

            }
            else {
                /** 
                  * 1.2. If not found, or not of modelClass, create instance of modelClass,
                  * falling back to the older factory methods, and store it
                  */
                val creationExtras = MutableCreationExtras(extras as CreationExtras)
                // The key goes into a copy of the default extras, leaving the shared defaults
                // untouched.
                creationExtras[ViewModelProvider.VIEW_MODEL_KEY] = key
                val factory = secondary as ViewModelProvider.Factory
                // Falls back from the KClass create method to the Class-with-extras one, and then
                // to the Class-only one, each only on AbstractMethodError, so factories that
                // implement only older methods still work.
                viewModel = try {
                    factory.create(modelClass, creationExtras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.create(modelClass.java, creationExtras)
                    } catch (e2: AbstractMethodError) {
                        factory.create(modelClass.java)
                    }
                }

                (primary as ViewModelStore).put(key, viewModel!!)
            }

        }
        return viewModel as T

    }

    public override fun onItemsChanged() = Unit

    /**
     * Runs the same destination check as createTaskStackBuilder without building anything, and
     * throws on the first id missing from the graph.
     */
    public fun validateDestinations() {
        @Suppress("UNCHECKED_CAST")
        for (destRef: NavDestinationRef in
                    pending as ArrayList<NavDestinationRef>) {
            val destId:Int = destRef.destinationId
            if(findDestinationById(destId) == null) {
                throw IllegalArgumentException(
                            ("Navigation destination " + NavDestinationHelper.getDisplayName(
                                    primary as Context,
                                    destId
                                ) + " cannot be found in the navigation graph " +
                        (extras as NavGraph?)))
            }
        }

    }

    /** Variant 2 holds array sets and sparse arrays; any other variant holds a dependency graph's node pool, edge map and sort buffers. */
    public constructor(variant: Int) {
        when (variant) {
            2 -> {
                primary = ArraySet<Any?>(0)
                secondary = SparseArray<Any>()
                extras = LongSparseArray<Any?>()
                pending = ArraySet<Any?>(0)
            }
            else -> {
                // A pool holding up to 10 objects, plus the edge map that addInDependencyOrder
                // reads from secondary.
                primary = Pools.SimplePool<Any>(10)
                secondary = ArrayMap<Any?, Any?>(0)
                extras = ArrayList<Any?>()
                pending = HashSet<Any?>()
            }
        }
    }

    /** Indexes the emoji metadata of [metadataList] for [typeface]. */
    public constructor(typeface: Typeface, metadataList: MetadataList) {
        pending = typeface
        primary = metadataList
        extras = MetadataNode(1024)
        // offset returns 0 for an absent field, which yields an empty list and no entries below.
        val listOffset: Int = metadataList.offset(6)
        val listSize: Int
        if (listOffset != 0) {
            val vectorOffset: Int = listOffset + metadataList.position
            val vectorStart: Int = (metadataList.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
            listSize = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            listSize = 0
        }
        // Two chars per entry, because each id is written with Character.toChars at index * 2.
        // Five entries give a 10-char array.
        secondary = CharArray(listSize * 2)
        // Reads the same vector length again, so count equals listSize and the loop never writes
        // past the char array.
        val countOffset: Int = metadataList.offset(6)
        val count: Int
        if (countOffset != 0) {
            val vectorOffset: Int = countOffset + metadataList.position
            val vectorStart: Int = (metadataList.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
            count = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            count = 0
        }
        for (index: Int in 0 until count) {
            val metadata: EmojiMetadata = EmojiMetadata(this, index)
            val idItem = metadata.getMetadataItem()
            val idOffset: Int = idItem.offset(4)
            // An absent id field writes code point 0.
            Character.toChars(if (idOffset != 0) (idItem.buffer as ByteBuffer).getInt(idOffset + idItem.position) else 0, secondary as CharArray, index * 2)
            val lengthItem = metadata.getMetadataItem()
            val lengthOffset: Int = lengthItem.offset(16)
            val codepointsLength: Int
            if (lengthOffset != 0) {
                val vectorOffset: Int = lengthOffset + lengthItem.position
                val vectorStart: Int = (lengthItem.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
                codepointsLength = (lengthItem.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                codepointsLength = 0
            }
            // Each entry must have at least one code point, or the argument check rejects it.
            Checks.checkArgument("invalid metadata codepoint length", codepointsLength > 0)
            val rootNode: MetadataNode = extras as MetadataNode
            val endItem = metadata.getMetadataItem()
            val endOffset: Int = endItem.offset(16)
            val endLength: Int
            if (endOffset != 0) {
                val vectorOffset: Int = endOffset + endItem.position
                val vectorStart: Int = (endItem.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
                endLength = (endItem.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                endLength = 0
            }
            // Inserts the entry under the node held in extras, over positions 0 through length -
            // 1. lengthItem and endItem read the same field, so endLength equals codepointsLength.
            rootNode.put(metadata, 0, endLength - 1)
        }
    }

    /** Wraps a framework action-mode [callback] for support action modes. */
    public constructor(context: Context, callback: ActionMode.Callback) {
        // extras caches mode wrappers and pending caches menu wrappers. The callback methods above
        // fill both lazily.
        secondary = context
        primary = callback
        extras = ArrayList<ActionModeWrapper?>()
        pending = ArrayMap<Any?, Any?>(0)
    }

    /** Builds fragment components for the given Hilt components. */
    public constructor(singletonComponent: SingletonComponentImpl, holder: ActivityRetainedComponentImpl, lookup: ActivityComponentImpl) {
        // pending stays null until fragment() is called, and build() checks it.
        primary = singletonComponent
        secondary = holder
        extras = lookup
    }

}
