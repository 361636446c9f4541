/*
 * Flow that can be rebuilt through fuseWith with a different context, buffer capacity and overflow
 * policy.
 */
package coroutines.flow;

import app.coroutines.CoroutineDispatcher;

import channels.BufferOverflow;

import flow.Flow;

public interface FusibleFlow extends Flow {
    Flow fuseWith(CoroutineDispatcher context, int capacity, BufferOverflow onBufferOverflow);
}
