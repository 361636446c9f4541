/*
 * Each of the four shared instances fixes one qualifier class from s9, and b casts the result of
 * container.e for that qualifier paired with Executor to Executor and passes it to E_2.p.
 */
package executors

import Yb.E_2
import java.util.concurrent.Executor
import t9.o_2

/**
 * Supplies the executor registered under one of four qualifiers, wrapped by [E_2.p].
 */
public class ExecutorProvider public constructor(
    public val type: Int
) : t9.c_2<Any> {

    public companion object {
        @JvmField
        public val BACKGROUND: ExecutorProvider = ExecutorProvider(0)

        @JvmField
        public val LIGHTWEIGHT: ExecutorProvider = ExecutorProvider(1)

        @JvmField
        public val BLOCKING: ExecutorProvider = ExecutorProvider(2)

        @JvmField
        public val SEQUENTIAL: ExecutorProvider = ExecutorProvider(3)
    }

    /**
     * Type 0 maps to s9.a_2, 1 to s9.c_2, 2 to s9.b_2, and 3 or any other value to s9.d_2; a
     * result that is not an Executor throws ClassCastException.
     */
    override fun b(container: J0.b_2): Any {
        return when (type) {
            0 -> E_2.p(container.e(o_2(s9.a_2::class.java, Executor::class.java)) as Executor)
            1 -> E_2.p(container.e(o_2(s9.c_2::class.java, Executor::class.java)) as Executor)
            2 -> E_2.p(container.e(o_2(s9.b_2::class.java, Executor::class.java)) as Executor)
            else -> E_2.p(container.e(o_2(s9.d_2::class.java, Executor::class.java)) as Executor)
        }
    }

}
