/*
 * Contract for turning one array of stack trace elements into another.
 */
package app.debug.trace;

public interface StackTraceTransformer {
    StackTraceElement[] transform(StackTraceElement[] original);
}
