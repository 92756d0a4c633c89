/*
 * Mutable result holder: value means something only when success is true, and the two start at
 * false and 0.0.
 */
package `in`.co.obtato.feelcom.support.string

/**
 * A number read from an input box, and whether it could be read.
 */
class ParseDouble {
    private var success = false
    private var value = 0.0

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    fun setValue(value: Double) {
        this.value = value
    }

    fun getSuccess() = success

    fun getValue() = value
}
