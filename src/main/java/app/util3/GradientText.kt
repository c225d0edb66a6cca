/*
 * Sets a TextView's text, paints it with a vertical two-color gradient shader, then invalidates
 * the view so it redraws.
 */
package app.util3

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.widget.TextView

fun TextView.setTextColorShade(textStr: String, startColor: String, endColor: String, type: Int? = 0): Unit {
    this.text = textStr
    val paint: TextPaint = this.paint
    // The gradient runs from y 0 to the text size in pixels, not to the view height.
    val width = paint.textSize
    val shader = LinearGradient(
        0f,
        0f,
        0f,
        width,
        Color.parseColor(startColor),
        Color.parseColor(endColor),
        if (type == 0) Shader.TileMode.CLAMP else Shader.TileMode.REPEAT
    )
    this.paint.shader = shader
    this.invalidate()
}
