/*
 * Pairs track play records with device id, id type and app code.
 */
package entity

class BackPlayEntity(val track_records: List<ItemBackPlay>, val device_id: String, val device_id_type: String, val app_code: String)
