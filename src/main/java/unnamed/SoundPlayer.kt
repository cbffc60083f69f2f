/*
 * Builds an android.resource URI from the package name and the raw resource id, opens it as a
 * Ringtone, tags it as media, and plays it once.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri

import androidx.annotation.RawRes
import androidx.media.AudioAttributesCompat

/** Plays a short sound from res/raw once, as media. */
object SoundPlayer {

    fun ring(context: Context, @RawRes resId: Int) {
        // With no ringtone for the URI, the method returns and nothing plays.
        val ringtone = RingtoneManager.getRingtone(
            context, Uri.parse("android.resource://" + context.packageName + "/" + resId)
        ) ?: return
        // The legacy stream type is set as well, so the stream-type path in RingtoneUtils also
        // plays on the music stream.
        val attrs = AudioAttributesCompat.Builder()
            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .build()
        RingtoneUtils.setAudioAttributesCompat(ringtone, attrs)
        ringtone.play()
    }
}
