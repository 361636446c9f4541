/*
 * Wraps a single Callback0 in a class instance so it can be held as a value.
 */
package app.util

import app.coroutine.Callback0

class FunctionHolder(val function: Callback0)
