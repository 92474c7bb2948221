/*
 * Holds a named boolean as an immutable value with data-class equality.
 */
package gate

data class GateKeeper(val name: String, val value: Boolean)
