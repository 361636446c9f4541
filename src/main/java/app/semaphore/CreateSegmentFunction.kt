/*
 * Creates a SemaphoreSegment from the id and previous segment, passing 0 as well.
 */
package app.semaphore

object CreateSegmentFunction : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
  override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(id, prev, 0)
}
