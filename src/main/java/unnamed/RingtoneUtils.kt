/*
 * Applies AudioAttributesCompat to a Ringtone: the platform AudioAttributes when the compat object
 * yields one, otherwise the legacy stream type it derives.
 */
package unnamed

import android.media.AudioAttributes
import android.media.Ringtone

import androidx.media.AudioAttributesCompat

object RingtoneUtils {

    /** Plays [ringtone] with the usage and content type of [attrs]. */
    @JvmStatic
    fun setAudioAttributesCompat(ringtone: Ringtone, attrs: AudioAttributesCompat) {
        // When unwrap gives no platform AudioAttributes, the stream type is used instead.
        val audioAttributes = attrs.unwrap() as? AudioAttributes
        if (audioAttributes != null) {
            ringtone.audioAttributes = audioAttributes
        } else {
            @Suppress("DEPRECATION")
            ringtone.streamType = attrs.legacyStreamType
        }
    }
}
