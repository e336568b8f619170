package com.cylara.news.extensions

import java.util.Locale

/**
 * Extension function for [String] to check for null and return the default String if null.
 * @param defaultValue: represents fallback String if [String] is null.
 * */
fun String?.toNonNull(defaultValue: String): String = this ?: defaultValue.toNonNull()

/**
 * Extension function for [String] to supply empty default string if [String] is null.
 * */
fun String?.toNonNull(): String = this ?: ""

/**
 * Extension function for [String] to convert to uppercase string.
 * */
fun String?.toUpperCase(): String = this?.uppercase(Locale.getDefault())?:""

/**
 * Extension function for [String] to add degree(°) symbol
 * @return "--" if the string is null or empty, otherwise the string appended with degree symbol
 */
fun String?.toDegrees(): String = if(this.isNullOrEmpty()) "--" else "$this\u00B0"

/**
 * Extension function for [String] to remove all whitespaces from string.
 * */
fun String?.removeWhiteSpaces():String = this.toNonNull().replace("\\s".toRegex(), "")

/**
 * Extension function for [String] to convert the String values into Title case, not all uppercase or lowercase
 * */
fun String?.toTitleCase(): String =
    this?.let {
        if(it.isNotEmpty()){
            // Manual trim: anything at or below a space, including control characters, counts as
            // blank.
            var left = 0;                          // index of leftmost character
            var right = it.length - 1;           // index of rightmost character
            var rightToLeft = false;                 // false if left to right
            do {
                // Scans left until a non-blank is found, then switches and scans from the right.
                if (it[if (rightToLeft) right else left] <= ' ') {
                    if (rightToLeft) right-- else left++;
                } else if (rightToLeft) {
                    break;                    // last non-blank character found
                } else {
                    rightToLeft = true;       // c is a letter, switch to right to left
                }
            } while (left <= right);

            // For "  ab  " this keeps indexes 2 to 3, giving "ab"; all blank input yields an empty
            // string.
            var trimmedString = it.substring(left, right + 1)

            // Splits on single spaces, so runs of spaces leave empty words, which are skipped
            // below.
            var words = trimmedString.split(" ".toRegex()).dropLastWhile { word ->
                word.isEmpty()
            }

            val sb = StringBuilder()

            for (i in words.indices) {
                val first = words[i]
                if (first.isNotEmpty()) {
                    // Only the first letter is upper-cased; the rest of the word keeps its case,
                    // so "mAc" becomes "MAc".
                    sb.append(
                        if (first.length == 1) first.uppercase(Locale.getDefault()) else first.substring(
                            0,
                            1
                        ).toUpperCase() + first.substring(1)
                    )

                    // Separator is tied to the index, so skipped empty words still get a following
                    // space.
                    if (i < words.size - 1) {
                        sb.append(" ")
                    }
                }
            }

            sb.toString()
        }
        else
            ""
    } ?: ""
