/*
 * Adds two String extensions that both pass the string unchanged to HtmlConverter.parse.
 */
package app.util3

import android.text.Spanned

fun String.fromHtml(): Spanned{
    return HtmlConverter.parse(this)
}

fun String.toHtml(): Spanned{
    return HtmlConverter.parse(this)
}
