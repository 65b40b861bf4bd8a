/*
 * Runs startup work grouped under named initial points. init loads generated InitialGroup classes
 * found by asset name. initialPointStart launches each launcher registered for a point, with its
 * dependencies first. initialPointEnd destroys every class recorded in that point's graph, whose
 * edges run from dependent to dependency. mInitLock guards graph edits and the per-class mutex
 * map, and a per-class mutex keeps launch and destroy of one class from overlapping.
 */
package com.galnotra.party.startup

import android.content.Context
import android.os.Bundle
import com.galnotra.party.startup.log.Logger
import com.galnotra.party.startup.log.StartupLogger
import com.galnotra.party.startup.utils.DirectedGraph
import com.galnotra.party.startup.utils.GraphNode
import com.galnotra.party.startup.utils.ProcessUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Process-wide singleton; the constructor is private, so instances come only from get().
 */
class AppStartup private constructor() {
	private val TAG = "AppStartup"

	private val mScope = AppInitializerScope()
	private val mInitLock = Mutex()
	/**
	 * Plain HashMap, so it is read and written only while mInitLock is held; destroy leaves its
	 * entries in place.
	 */
	private val mInitializing = HashMap<Class<out ILauncher>, Mutex>()
	/**
	 * Presence here is what makes a later init of the same class skip launching it again.
	 */
	private val mInitialized = ConcurrentHashMap<Class<out ILauncher>, ILauncher>()

	/**
	 * One graph per initial point, created on first start and reused by later starts and by end.
	 */
	private val mInitialPointGraph = ConcurrentHashMap<InitialPointData, DirectedGraph>()

	internal lateinit var mContext: Context

	/**
	 * Must run before initialPointStart or initialPointEnd, which check that mContext is set; a
	 * null logger keeps the current Logger.logger.
	 */
	fun init(context: Context, logger: StartupLogger? = null) {
		mContext = context
		logger?.let {
			Logger.logger = it
		}
		loadInitialGroups(context)
	}

	suspend fun initialPointStart(name: String, args: Bundle? = null) {
		check(::mContext.isInitialized) { "AppStartup not init" }
		initialPointStartInner(name, args)
	}

	suspend fun initialPointEnd(name: String) {
		check(::mContext.isInitialized) { "AppStartup not init" }
		initialPointEndInner(name)
	}

	private suspend fun initialPointStartInner(name: String, args: Bundle? = null) {
		Logger.d("initialPointStartInner $name")

		val initialPoint = InitialStore.searchInitialPoint(name)
		require(initialPoint != null) { "initialPoint $name not found" }

		val waitJobs = mutableListOf<Job>()

		val rootGraph =
			mInitialPointGraph.getOrPut(initialPoint) {
				DirectedGraph()
			}
		InitialStore.searchLauncherByInitialPoint(initialPoint).forEach {
			val job = mScope.launch(Dispatchers.Default) {
				val processNames = it.processes
				// An empty processes list runs everywhere. Otherwise an entry must equal
				// MainProcess while the process name equals the package name, or the process name
				// must end with ":" plus the entry, e.g. entry "push" matches "app:push".
				if (processNames.isNotEmpty()) {
					val currentProcess = ProcessUtils.getProcessName(mContext)
					processNames.find { input ->
						(input == MainProcess && mContext.packageName == currentProcess) ||
							currentProcess.endsWith(":$input")
					} ?: return@launch
				}
				@Suppress("UNCHECKED_CAST")
				val clazz = Class.forName(it.name) as Class<out ILauncher>
				require(ILauncher::class.java.isAssignableFrom(clazz)) { "${it.name} is not a ILauncher" }
				init(rootGraph, args, null, clazz)
			}
			// Async launchers are not joined, so they may still be running when this returns.
			if (!it.async) {
				waitJobs.add(job)
			}
		}

		waitJobs.joinAll()
	}

	private suspend fun initialPointEndInner(name: String) {
		Logger.d("initialPointEndInner $name")

		val initialPoint = InitialStore.searchInitialPoint(name)
		require(initialPoint != null) { "initialPoint $name not found" }

		val graph = mInitialPointGraph[initialPoint]
		if (graph == null) {
			Logger.e("initialPoint not start.")
			return
		}

		val waitJobs = mutableListOf<Job>()

		// Keys are copied because destroy removes vertices while these jobs run; every vertex gets
		// its own job with no ordering between dependents and dependencies.
		for (it in graph.adjacencyList.keys.toSet()) {
			val job = mScope.launch(Dispatchers.Default) {
				destroy(graph, it)
			}
			waitJobs.add(job)
		}

		waitJobs.joinAll()
	}


	private fun loadInitialGroups(context: Context) {
		val currentTimeMillis = System.currentTimeMillis()
		Logger.d("loadInitialGroups start")
		// Only names with the generated prefix are treated as class names; instances that are not
		// InitialGroup are dropped.
		context.assets.list("")?.forEach { filename ->
			if (filename.startsWith("com.galnotra.party.startup.autogen.InitialGroup_")) {
				Logger.d("loadInitialGroups $filename")
				Class.forName(filename).newInstance().let {
					if (it is InitialGroup) {
						(InitialStore.initialGroups as MutableList<InitialGroup>).add(it)
					}
				}
			}
		}
		Logger.d("loadInitialGroups finish. cost: ${(System.currentTimeMillis() - currentTimeMillis)}ms")
	}

	private suspend fun init(
		initialPointGraph: DirectedGraph,
		args: Bundle? = null,
		sourceClazz: Class<out ILauncher>? = null,
		targetClazz: Class<out ILauncher>
	) {
		// The graph edit, cycle check and mutex lookup share one lock, so concurrent callers get
		// one mutex per class. Example: A lists B and B lists A, so edges A→B then B→A are added
		// and hasCycle makes the second call throw.
		val mutex = mInitLock.withLock {
			if (sourceClazz == null) {
				Logger.d("$targetClazz start init.")
				initialPointGraph.addVertex(GraphNode(targetClazz))
			} else {
				Logger.d("$targetClazz start init as dependency.")
				initialPointGraph.addEdge(GraphNode(sourceClazz), GraphNode(targetClazz))
			}

			if (initialPointGraph.hasCycle()) {
				throw IllegalArgumentException("Circular dependencies found in $targetClazz")
			}
			initialPointGraph.printAllEdges()

			mInitializing.getOrPut(targetClazz) { Mutex() }
		}

		// A second caller for the same class waits here, then finds it in mInitialized and skips.
		mutex.withLock {
			if (!mInitialized.containsKey(targetClazz)) {
				targetClazz.getDeclaredConstructor().newInstance().apply {
					val waitJobs = mutableListOf<Job>()
					// Dependencies run in parallel, each with this class as source, and all finish
					// before this launch starts.
					dependencies().forEach {
						val job = mScope.launch(Dispatchers.Default) {
							init(
								initialPointGraph,
								args,
								targetClazz,
								it
							)
						}
						waitJobs.add(job)
					}
					waitJobs.joinAll()
					val currentTimeMillis = System.currentTimeMillis()
					withContext(dispatcher) {
						this@apply.launch(mContext, args)
					}
					// Recorded only after launch returns, so a throwing launch leaves the class
					// unrecorded.
					mInitialized[targetClazz] = this
					Logger.d("$targetClazz load finish. cost: ${(System.currentTimeMillis() - currentTimeMillis)}ms")
				}
			} else {
				Logger.d("$targetClazz already initialized.")
			}
		}
	}

	private suspend fun destroy(initialPointGraph: DirectedGraph, graphNode: GraphNode) {
		val mutex = mInitLock.withLock { mInitializing[graphNode.clazz] }
		// No mutex means init never reached this class.
		if (mutex == null) {
			Logger.d("${graphNode.clazz} not initialized.")
			return
		}
		mutex.withLock {
			mInitialized[graphNode.clazz]?.let {
				val currentTimeMillis = System.currentTimeMillis()
				withContext(it.dispatcher) {
					it.destroy(mContext)
				}
				Logger.d("${graphNode.clazz} unload finish. cost: ${(System.currentTimeMillis() - currentTimeMillis)}ms")
				mInitialized.remove(graphNode.clazz)
			}

			// The vertex is removed even when the class never finished launching.
			mInitLock.withLock {
				initialPointGraph.removeVertex(graphNode)
				initialPointGraph.printAllEdges()
			}
		}
	}

	companion object {
		private const val SECTION_NAME = "Startup"

		// 常量，用来标识主进程
		const val MainProcess = ""

		@Volatile
		private var sInstance: AppStartup? = null
		private val sLock = Any()

		fun get(): AppStartup {
			if (sInstance == null) {
				synchronized(sLock) {
					if (sInstance == null) {
						sInstance = AppStartup()
					}
				}
			}
			return sInstance!!
		}
	}
}
