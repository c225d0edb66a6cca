package app.util3

import java.io.InputStream
import java.io.OutputStream

object StreamCopier {
    /** Copies the whole of [input] to [output]; returns the byte count. Neither stream is closed. */
    fun copy(input: InputStream, output: OutputStream): Long = input.copyTo(output)
}
