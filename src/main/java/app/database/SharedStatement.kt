package app.database

import cancellation.CancellableExecutor
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import errors.TaskException
import inputs.TaskInput
import java.io.Serializable
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import queue.TaskQueue
import storage.DatabaseHelper
import v4.CompiledStatement

/**
 * Shared base for two kinds of work. Built with a [DatabaseHelper], it hands out one lazily
 * compiled statement while it is free and compiles a fresh one otherwise. Built without
 * arguments, it keeps a reference count and runs cancellable tasks through a [TaskQueue].
 */
abstract class SharedStatement {

  /**
   * Set while the shared lazy statement is handed out. acquire claims it with compareAndSet, so at
   * most one caller holds that statement at a time.
   */
  @JvmField
  val inUse: AtomicBoolean

  /** The reference count for the task runner, or the lazily compiled statement. */
  @JvmField
  val refCountOrStatement: Serializable

  /** Either the [TaskQueue] of the task runner or the owning [DatabaseHelper]. */
  @JvmField
  val database: Any

  /**
   * Task-runner form. The count starts at zero, and runCancellable's state check fails until
   * something raises it above zero.
   */
  constructor() {
    refCountOrStatement = AtomicInteger(0)
    inUse = AtomicBoolean(false)
    database = TaskQueue(0.toByte(), 1)
  }

  /**
   * Statement form. Nothing is compiled here; the shared statement is compiled on first access to
   * the lazy value.
   */
  constructor(database: DatabaseHelper) {
    this.database = database
    inUse = AtomicBoolean(false)
    refCountOrStatement = lazy { createStatement() } as Serializable
  }

  /**
   * Valid only on an instance built with a DatabaseHelper, since the cast fails otherwise. A
   * caller that finds the shared statement busy gets a freshly compiled one instead.
   */
  fun acquire(): CompiledStatement {
    val localDatabase = database as DatabaseHelper
    localDatabase.assertNotMainThread()
    return if (inUse.compareAndSet(false, true)) {
      (refCountOrStatement as Lazy<*>).value as CompiledStatement
    } else {
      createStatement()
    }
  }

  abstract fun createQuery(): String

  @Throws(TaskException::class)
  abstract fun prepare()

  abstract fun reset()

  @Throws(TaskException::class)
  abstract fun executeStatement(callee: TaskInput): Any

  /**
   * The thread and transaction checks run before compiling against the writable database.
   */
  private fun createStatement(): CompiledStatement {
    val localDatabase = database as DatabaseHelper
    val query = createQuery()
    localDatabase.assertNotMainThread()
    localDatabase.assertNotSuspendingTransaction()
    return localDatabase.getOpenHelper().writableDatabase.compileStatement(query)
  }

  /**
   * Compares by identity, so only the shared statement clears inUse. Releasing a freshly compiled
   * one has no effect here. Reading value also compiles the shared statement if it was never
   * acquired.
   */
  fun release(statement: CompiledStatement) {
    if (statement === (refCountOrStatement as Lazy<*>).value) {
      inUse.set(false)
    }
  }

  /**
   * Requires a positive reference count; otherwise checkState throws. A token that is already
   * cancelled returns a cancelled task without queueing anything.
   */
  fun runCancellable(executor: Executor, callable: Callable<*>, cancellationToken: CancellationToken): Task<Any> {
    Preconditions.checkState((refCountOrStatement as AtomicInteger).get() > 0)

    if (cancellationToken.isCancellationRequested) {
      return Tasks.forCanceled()
    }

    // The completion source listens to its own token source, so the returned task can be cancelled
    // separately from the caller's token.
    val cancellationTokenSource = CancellationTokenSource()
    val taskCompletionSource = TaskCompletionSource<Any>(cancellationTokenSource.token)

    val onTokenCanceledListener = CancellableExecutor(
      executor,
      cancellationToken,
      cancellationTokenSource,
      taskCompletionSource
    )

    val cancellableRunnable = CancellableRunnable(
      this,
      cancellationToken,
      cancellationTokenSource,
      callable,
      taskCompletionSource
    )

    (database as TaskQueue).submit(cancellableRunnable, onTokenCanceledListener)
    return taskCompletionSource.task
  }
}
