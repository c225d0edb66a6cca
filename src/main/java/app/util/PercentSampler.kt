package app.util

object PercentSampler {
    /**
     * Returns true with a probability of roughly [rate] percent.
     */
    fun isHit(rate: Int): Boolean {
        // Math.random() is below 1, so rate 100 or more always hits and negative rates never do.
        return Math.random() * 100 <= rate
    }
}
