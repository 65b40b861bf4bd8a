/*
 * Creates the SDK's background threads on demand and hands them out. There are looper threads for
 * sub, timer, http and proto work, two pools for short and long tasks, a single-thread scheduler
 * for fixed-rate jobs, and static holders for the main-thread Handler and a shared pool. Each
 * getter builds its thread or pool under the instance lock on first use, then returns either a
 * Handler bound to that looper or the pool itself. A saturated instance pool passes tasks to
 * RejectedTaskHandler, which posts them to a backup looper until onDestroy runs. onDestroy stops
 * everything and nulls the fields, so later getters build fresh ones.
 */
package com.galnotra.sdk.base.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.galnotra.sdk.Lifecycle2;
import com.galnotra.sdk.common.util.LLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 统一管理线程
 */

public class ThreadManager implements Lifecycle2 {

	/** 子线程 */
	public static final int THREAD_SUB = 0;
	/** 定时器 */
	public static final int THREAD_TIMER = 1;
	/** 网络请求 */
	public static final int THREAD_HTTP = 2;
	/** 协议发送请求 */
	public static final int THREAD_PROTO = 3;
	/** 备用线程，线程池拒绝任务时在此执行 */
	public static final int THREAD_BACKUP = 4;

	/**
	 * Maps each THREAD_ constant to the name of the HandlerThread created for it; filled once in
	 * the static block.
	 */
	public static final Map<Integer, String> threadNames = new HashMap<Integer, String>();

	public static final String TAG = "ThreadManager";

	public HandlerThread subThread;

	public HandlerThread timerThread;

	public HandlerThread httpThread;

	public HandlerThread protoThread;

	/**
	 * Static, so all instances share one backup looper, and onDestroy on any instance quits and
	 * clears it.
	 */
	public static HandlerThread backupThread;

	public ThreadPoolExecutor shortTaskExecutor;

	public ThreadPoolExecutor longTaskExecutor;

	/**
	 * Each getScheduleExecutor call overwrites this, so only the most recently scheduled task can
	 * be cancelled through it.
	 */
	public ScheduledFuture<?> scheduleFuture;

	public ScheduledExecutorService scheduleExecutor;

	/**
	 * Volatile so that RejectedTaskHandler, which runs on whatever thread submitted the task, sees
	 * the write made in onDestroy.
	 */
	public volatile boolean destroyed = false;

	static {

		// 0
		threadNames.put(THREAD_SUB, "lilith_sdk_sub");
		// 1
		threadNames.put(THREAD_TIMER, "lilith_sdk_timer");
		// 2
		threadNames.put(THREAD_HTTP, "lilith_sdk_http");
		// 3
		threadNames.put(THREAD_PROTO, "lilith_sdk_proto");
		// 4
		threadNames.put(THREAD_BACKUP, "lilith_sdk_backup");
	}

	private boolean isDestroyed() {
		return destroyed;
	}

	private Handler getBackupThreadHandler() {
		synchronized (this) {
			if (backupThread == null) {
				backupThread = new HandlerThread(threadNames.get(THREAD_BACKUP));
				backupThread.start();
			}
		}
		// Each call makes a new Handler, but every one of them posts to the same backup looper.
		return new Handler(backupThread.getLooper());
	}

	public void cancelScheduleExecutorService() {
		// An already-cancelled future is skipped, and the field is cleared so a second call does
		// nothing; cancel(true) also interrupts the task if it is running.
		if (scheduleFuture != null && !scheduleFuture.isCancelled()) {
			scheduleFuture.cancel(true);
			scheduleFuture = null;
		}
	}

	/**
	 * For example, delay 0, interval 5 and SECONDS run r at 0s, 5s and 10s on the single scheduler
	 * thread; the scheduler is returned, not the future.
	 */
	public ScheduledExecutorService getScheduleExecutor(Runnable r, int delay, int interval, TimeUnit unit) {
		synchronized (this) {
			if (scheduleExecutor == null) {
				scheduleExecutor = Executors.newSingleThreadScheduledExecutor();
			}

			scheduleFuture = scheduleExecutor.scheduleAtFixedRate(r, delay, interval, unit);
		}
		return scheduleExecutor;
	}

	public static Handler getUIHandler() {
		return MainHandlerHolder.getMainHandler();
	}

	/**
	 * Uses the same timerThread field as getTimerThreadHandler, so both see one looper.
	 */
	public HandlerThread getTimerHandlerThread() {
		synchronized (this) {
			if (timerThread == null) {
				timerThread = new HandlerThread(threadNames.get(THREAD_TIMER));
				timerThread.start();
			}
		}
		
		return timerThread;
	}

	public Handler getSubThreadHandler() {
		synchronized (this) {
			if (subThread == null) {
				subThread = new HandlerThread(threadNames.get(THREAD_SUB));
				subThread.start();
			}
		}
		return new Handler(subThread.getLooper());
	}

	public Handler getTimerThreadHandler() {
		synchronized (this) {
			if (timerThread == null) {
				timerThread = new HandlerThread(threadNames.get(THREAD_TIMER));
				timerThread.start();
			}
		}
		return new Handler(timerThread.getLooper());
	}

	public Handler getHttpThreadHandler() {
		synchronized (this) {
			if (httpThread == null) {
				httpThread = new HandlerThread(threadNames.get(THREAD_HTTP));
				httpThread.start();
			}
		}

		return new Handler(httpThread.getLooper());
	}

	public Handler getProtoThreadHandler() {
		synchronized (this) {
			if (protoThread == null) {
				protoThread = new HandlerThread(threadNames.get(THREAD_PROTO));
				protoThread.start();
			}
		}
		return new Handler(protoThread.getLooper());
	}

	public ThreadPoolExecutor getShortTaskExecutor() {
		synchronized (this) {
			if (shortTaskExecutor == null) {
				// A SynchronousQueue holds no tasks, so each task goes straight to an idle or new
				// thread, up to six. A seventh concurrent task goes to RejectedTaskHandler, and
				// threads beyond the two core ones die after 60 idle seconds.
				this.shortTaskExecutor = new ThreadPoolExecutor(2, 6, 60L,
						TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
						new RejectedTaskHandler());
			}
		}
		return shortTaskExecutor;
	}

	public ThreadPoolExecutor getLongTaskExecutor() {
		synchronized (this) {
			if (longTaskExecutor == null) {
				// With zero core threads, the pool keeps no threads after 60 idle seconds, and a
				// third concurrent task is rejected to the backup looper.
				this.longTaskExecutor = new ThreadPoolExecutor(0, 2, 60L,
						TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
						new RejectedTaskHandler());
			}
		}
		return longTaskExecutor;
	}

	public static ThreadPoolExecutor getExecutor() {
		return ExecutorHolder.getExecutor();
	}

    public static class ExecutorHolder {
        /**
         * The first task starts one thread, and the next three wait in the queue. After that, new
         * threads start up to six, so nine tasks fit before rejection. A rejected task blocks the
         * submitting thread for up to 60 seconds waiting for queue space, and an error is logged
         * if that times out or is interrupted.
         */
        public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 6, 60, TimeUnit.SECONDS, new ArrayBlockingQueue(3), Executors.defaultThreadFactory(), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                try {
                    if (!threadPoolExecutor.getQueue().offer(runnable, 60, TimeUnit.SECONDS)) {
                        LLog.reportErrorLog(TAG, "Timed Out while attempting to enqueue Task");
                    }
                } catch (InterruptedException e) {
                    LLog.reportErrorLog(TAG, "Interrupted waiting for BrokerService.worker");
                }
            }
        });

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

	public static class MainHandlerHolder {
		/**
		 * Bound to the main looper when this holder class is first loaded.
		 */
		public static final Handler mainHandler = new Handler(Looper.getMainLooper());

		public static Handler getMainHandler() {
			return mainHandler;
		}
	}

	@Override
	public void onCreate() {
		// Only clears the flag; threads and pools are still made lazily by the getters.
		destroyed = false;
	}

	@Override
	public void onDestroy() {
		// Set first, so that tasks rejected during teardown are dropped instead of being posted to
		// a looper that is being quit.
		destroyed = true;
		if (subThread != null) {
			subThread.quit();
			subThread = null;
		}
		if (timerThread != null) {
			timerThread.quit();
			timerThread = null;
		}
		if (httpThread != null) {
			httpThread.quit();
			httpThread = null;
		}
		if (protoThread != null) {
			protoThread.quit();
			protoThread = null;
		}
		if (shortTaskExecutor != null) {
			// shutdown lets running and queued tasks finish but accepts no new ones.
			shortTaskExecutor.shutdown();
			shortTaskExecutor = null;
		}
		if (longTaskExecutor != null) {
			longTaskExecutor.shutdown();
			longTaskExecutor = null;
		}
		if (scheduleExecutor != null) {
			cancelScheduleExecutorService();
			scheduleExecutor.shutdown();
			scheduleExecutor = null;
		}

		if (backupThread != null) {
			backupThread.quit();
			backupThread = null;
		}
	}

	public class RejectedTaskHandler implements
			java.util.concurrent.RejectedExecutionHandler {

		@Override
		public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
			Handler handler = null;
			// Once destroyed, the task is discarded. Otherwise the backup looper runs rejected
			// tasks one at a time, in the order they were posted.
			if (!ThreadManager.this.isDestroyed()
					&& (handler = ThreadManager.this.getBackupThreadHandler()) != null) {
				// 放在backupThread线程执行
				handler.post(r);
			}
		}
	}

}
