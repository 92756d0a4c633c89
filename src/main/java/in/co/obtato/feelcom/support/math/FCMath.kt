/*
 * Math helpers that take angles in degrees and convert them to radians.
 */
package `in`.co.obtato.feelcom.support.math

object FCMath {
	// Cosine of an angle given in degrees: degreeCos(60.0) is 0.5.
	fun degreeCos(degrees: Double): Double {
		return Math.cos(Math.toRadians(degrees))
	}
}
