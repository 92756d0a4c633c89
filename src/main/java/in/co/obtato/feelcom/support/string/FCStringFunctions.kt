/*
 * Stateless string helpers for reading numbers typed by the user, finding array positions,
 * rewriting newline escapes, and turning table names and deep-link slugs into display text. Bad
 * numeric input gives 0.0 in fcParseDouble, a failed ParseDouble plus a toast in fcGetDoubleInput,
 * but a thrown exception in csvStringToIntegerArray.
 */
package `in`.co.obtato.feelcom.support.string

import android.widget.EditText
import `in`.co.obtato.feelcom.mainframe.MainActivity
import java.util.Locale
import java.util.StringTokenizer

object FCStringFunctions {
	fun fcParseDouble(inputString: String): Double {
		var value = 0.0
		try {
			value = inputString.toDouble()
		} catch (enfe: Exception) {
			// just ignore..
		}
		return value
	}

	fun numberOk(numberString: String): Boolean {
		// Any other text passes, even "abc".
		return !((numberString == "") || (numberString == ".") || (numberString == ","))
	}

	fun fcGetDoubleInput(activity: MainActivity, inputView: EditText, inputName: String): ParseDouble {
		val parsedInput = ParseDouble()
		val amountString = inputView.text.toString()
		// Empty input, a lone "." or a lone ",", or any other text that is no number (such as
		// "1,5") is rejected with a toast, and the value is 0.0.
		if ((amountString == "") || (amountString == ",") || (amountString == ".") || (amountString.toDoubleOrNull() == null)) {
			activity.fctoast("Please enter " + inputName)
			parsedInput.setSuccess(false)
			parsedInput.setValue(0.0)
			return parsedInput
		}
		parsedInput.setSuccess(true)
		parsedInput.setValue(amountString.toDouble())
		return parsedInput
	}

	fun fcGetStringIndex(stringArray: Array<String>, stringValue: String): Int {
		val stringArrayLength = stringArray.size
		// Stays -1 when no element matches; otherwise the first match wins.
		var stringIndex = -1
		for (i in 0 until stringArrayLength) {
			if (stringArray[i] == stringValue) {
				stringIndex = i
				break
			}
		}
		return stringIndex
	}

	fun unEscapeNewLine(text: String): String {
		// Each literal backslash-n pair becomes a real newline, because the backslash in the
		// replacement only escapes the newline after it.
		return text.replace("\\\\n".toRegex(), "\\\n")
	}

	fun removeNewLine(text: String): String {
		return text.replace("\\\\n".toRegex(), " ")
	}

	fun clearNewLine(text: String): String {
		// Unlike removeNewLine, this pattern matches a real newline character.
		return text.replace("\\\n".toRegex(), " ")
	}

	fun getStandardNameFromTableNameSuffix(tableNameWithStandardSuffix: String): String {
		var standardName = "None"
		val requestSegments = StringTokenizer(tableNameWithStandardSuffix, "_")
		// Needs three or more tokens; "asme_b31_table" gives "ASME-B31", while "a_b" stays "None".
		if (requestSegments.countTokens() > 2) {
			standardName = requestSegments.nextToken()
			standardName = standardName + "-"
			standardName = (standardName + requestSegments.nextToken()).uppercase(Locale.getDefault())
		}
		return standardName
	}

	fun csvStringToIntegerArray(mCSVString: String): IntArray {
		// An empty string yields an empty array; an empty middle piece or a non-number makes
		// parseInt throw.
		val mCSVStrings = mCSVString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
		val mIntegers = IntArray(mCSVStrings.size)
		for (i in mIntegers.indices) {
			mIntegers[i] = Integer.parseInt(mCSVStrings[i])
		}
		return mIntegers
	}

	fun deepLinkToTitle(str: String?): String? {
		if (str == null) {
			return null
		}
		val strClean = str.replace("-".toRegex(), " ")
		val buffer = StringBuilder(strClean)
		var capitalizeNext = true
		// Capitalizes each word's first letter and lowercases the rest, so "pipe-SIZE chart"
		// becomes "Pipe Size Chart".
		for (i in 0 until buffer.length) {
			val ch = buffer[i]
			if (capitalizeNext) {
				if (!Character.isWhitespace(ch)) {
					buffer.setCharAt(i, Character.toTitleCase(ch))
					capitalizeNext = false
				}
			} else if (Character.isWhitespace(ch)) {
				capitalizeNext = true
			} else {
				buffer.setCharAt(i, Character.toLowerCase(ch))
			}
		}
		return buffer.toString()
	}
}
