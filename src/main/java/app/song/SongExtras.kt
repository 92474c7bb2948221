/*
 * Holds one shared, reassignable key string whose default is "songid".
 */
package app.song

object SongExtras {
    var songIdExtra = "songid"
}
