/*
 * Stand-in for the skin engine (lib.core.skin.engine, not served): a loaded skin, its name, its
 * file and the engine's resources for it (none until the engine opens it).
 */
package lib.core.skin.engine.model

import java.io.File

class SkinInfo(val skinName: String, val file: File, val resources: Any?)
