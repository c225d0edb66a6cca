/*
 * Stand-in for the skin engine (lib.core.skin.engine, not served): the loader a skin source
 * implements, and the skin it loads (its name, its file and the engine's resources for it).
 */
package lib.core.skin.engine.loader

import lib.core.skin.engine.model.SkinInfo

interface SkinLoader {
    fun load(skinIdentifier: String, vararg args: Any): SkinInfo?
}
