/*
 * Pairs album browse records with device id, id type and app code.
 */
package entity

class BackAlbumEntity(val browse_records: List<BaseItemBackAlbum>, val device_id: String, val device_id_type: String, val app_code: String)
