// Stand-in for Play services Tasks (com.google.android.gms:play-services-tasks): a Task that is completed when
// made; a listener added to it runs at once.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

class Task<T> private constructor(private val value: T?, val exception: Exception?) {
    val isComplete: Boolean get() = true
    val isSuccessful: Boolean get() = exception == null
    val result: T? get() = value

    /**
     * Calls the listener at once on the calling thread, unlike real Tasks, which deliver listeners
     * on the main thread.
     */
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        @Suppress("UNCHECKED_CAST")
        if (isSuccessful) listener.onSuccess(value as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        exception?.let { listener.onFailure(it) }
        return this
    }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }

    companion object {
        internal fun <T> forResult(value: T): Task<T> = Task(value, null)
        internal fun <T> forException(e: Exception): Task<T> = Task(null, e)
    }
}
