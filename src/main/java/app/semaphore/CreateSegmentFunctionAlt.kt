/*
 * Same as CreateSegmentFunction: builds a SemaphoreSegment from id and prev, passing 0.
 */
package app.semaphore

object CreateSegmentFunctionAlt : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
  override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(id, prev, 0)
}
