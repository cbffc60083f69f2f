/*
 * Holds one public static method per player callback, each taking the listener first and the event
 * details after it, and each with an empty body, so a call does nothing, returns at once and keeps
 * no state. Nothing in the class reads its arguments, so null for the listener or for any detail
 * object throws nothing here. The class is final and has no fields, and no method returns a value,
 * so the order of calls has no effect. Methods marked deprecated stay callable and behave exactly
 * like the rest.
 */
package unnamed;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;

import java.io.IOException;
import java.util.List;

/** Static no-op bodies for {@link PlaybackEventListener} callbacks. */
public final class PlaybackEventDispatcher {

  /**
   * Ignores both arguments; a null eventTime is accepted because nothing dereferences it.
   */
  public static void onIdle(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime) {
  }

  /**
   * The VideoSize argument is not read, so a size reported here changes nothing.
   */
  public static void onVideoSizeChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, VideoSize videoSize) {
  }

  /**
   * Deprecated but still callable, with the same empty effect as the callbacks that are not
   * deprecated.
   */
  @Deprecated
  public static void onSeekStarted(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime) {
  }

  /**
   * The volume float is not checked, so values outside any expected range, including NaN, are
   * accepted without error.
   */
  public static void onVolumeChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, float volume) {
  }

  /**
   * The repeat mode int is neither validated nor stored.
   */
  public static void onRepeatModeChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int repeatMode) {
  }

  /**
   * The exception is neither logged nor rethrown, so an error passed here is dropped.
   */
  public static void onAudioSinkError(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, Exception e) {
  }

  public static void onSkipSilenceEnabledChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime) {
  }

  /**
   * Neither the int nor the long argument is read.
   */
  public static void onAudioUnderrun(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int i, long j) {
  }

  /**
   * Unlike every other method here, this one takes no EventTime; its second parameter is of type
   * com.google.android.exoplayer2.w and its third is an EventFlags, and all of them are ignored.
   */
  public static void onTimelineChanged(PlaybackEventListener listener, com.google.android.exoplayer2.w timeline, PlaybackEventListener.EventFlags eventFlags) {
  }

  public static void onShuffleModeChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, boolean shuffleModeEnabled) {
  }

  public static void onIsLoadingChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, boolean isLoading) {
  }

  /**
   * The four load callbacks (started, completed, error, canceled) share the LoadEventInfo and
   * MediaLoadData pair, and none of their bodies reads it.
   */
  public static void onLoadStarted(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
  }

  public static void onLoadCompleted(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
  }

  /**
   * The IOException is discarded along with the wasCanceled flag, so a failed load reported here
   * leaves no trace.
   */
  public static void onLoadError(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException e, boolean wasCanceled) {
  }

  public static void onLoadCanceled(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
  }

  /**
   * Deprecated; it ignores isPlaying in the same way the other boolean callbacks ignore their
   * flags.
   */
  @Deprecated
  public static void onIsPlayingChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, boolean isPlaying) {
  }

  /**
   * The increment is a long taken without a range check, so negative values are accepted.
   */
  public static void onSeekBackIncrementChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, long seekBackIncrementMs) {
  }

  /**
   * Takes a com.google.android.exoplayer2.q and a reason int, and inspects neither.
   */
  public static void onMediaItemTransition(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.q mediaItem, int reason) {
  }

  /**
   * Its third parameter has type com.google.android.exoplayer2.r, the same type that
   * onMediaMetadataChanged receives.
   */
  public static void onPlaybackParametersChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.r playbackParameters) {
  }

  public static void onMetadata(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, Metadata metadata) {
  }

  /**
   * Both playWhenReady and reason are dropped, and nothing records the last value.
   */
  public static void onPlayWhenReadyChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, boolean playWhenReady, int reason) {
  }

  public static void onDeviceInfoChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.v deviceInfo) {
  }

  public static void onPlaybackSuppressionReasonChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int playbackSuppressionReason) {
  }

  public static void onDeviceVolumeChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int volume) {
  }

  /**
   * The PlaybackException is swallowed; onPlayerErrorChanged has the same signature and the same
   * empty body.
   */
  public static void onPlayerError(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, PlaybackException error) {
  }

  public static void onPlayerErrorChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, PlaybackException error) {
  }

  /**
   * Nothing needs releasing here, since the class holds no fields or resources.
   */
  public static void onPlayerReleased(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime) {
  }

  /**
   * Deprecated; it takes playWhenReady and a state int and ignores both.
   */
  @Deprecated
  public static void onPlayerStateChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, boolean playWhenReady, int state) {
  }

  public static void onAudioAttributesChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.audio.a audioAttributes) {
  }

  public static void onMediaMetadataChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.r mediaMetadata) {
  }

  public static void onAudioCodecError(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, Exception e) {
  }

  @Deprecated
  public static void onPositionDiscontinuity(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int reason) {
  }

  @Deprecated
  public static void onAudioDecoderInitialized(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
  }

  /**
   * Receives two values of type com.google.android.exoplayer2.w.e plus a reason, and none of them
   * is compared or kept.
   */
  public static void onPositionDiscontinuityDetail(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.w.e oldPosition, com.google.android.exoplayer2.w.e newPosition, int reason) {
  }

  /**
   * Both long values are taken unchecked, so any pair is accepted in any order.
   */
  public static void onVideoDecoderInitialized(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
  }

  /**
   * output is typed as Object, so any value including null fits, and it is never cast or read.
   */
  public static void onRenderedFirstFrame(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, Object output, long renderTimeMs) {
  }

  public static void onAudioDecoderReleased(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, String decoderName) {
  }

  public static void onAudioSessionIdChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int audioSessionId) {
  }

  /**
   * DecoderCounters also arrive in onAudioDisabled, and neither body reads or resets them.
   */
  public static void onAudioEnabled(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, DecoderCounters counters) {
  }

  /**
   * The long count is not accumulated, so each call stands alone.
   */
  public static void onDroppedVideoFrames(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, long droppedFrames) {
  }

  public static void onAudioDisabled(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, DecoderCounters decoderCounters) {
  }

  public static void onVideoFrameProcessingOffset(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, long totalProcessingOffsetUs) {
  }

  /**
   * Deprecated variant without the DecoderReuseEvaluation argument that
   * onVideoInputFormatChangedWithDecoder adds.
   */
  @Deprecated
  public static void onVideoInputFormatChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.m format) {
  }

  @Deprecated
  public static void onDrmSessionAcquired(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime) {
  }

  /**
   * The DecoderReuseEvaluation is ignored, and so is the format of type
   * com.google.android.exoplayer2.m.
   */
  public static void onAudioInputFormatChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.m format, DecoderReuseEvaluation decoderReuseEvaluation) {
  }

  @Deprecated
  public static void onDrmKeysLoaded(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime) {
  }

  public static void onAudioPositionAdvancing(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, long playoutStartSystemTimeMs) {
  }

  /**
   * Same parameter list and same empty body as onIsLoadingChanged, so calling either one has the
   * same effect.
   */
  public static void onLoadingChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, boolean isLoading) {
  }

  public static void onDecoderDisabled(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int trackType) {
  }

  public static void onSurfaceSizeChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, boolean surfaceSizeAvailable) {
  }

  public static void onVideoCodecError(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, Exception e) {
  }

  public static void onVideoSizeChangedDetail(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int width, int height) {
  }

  /**
   * Takes an int and two longs about a load, and computes no estimate from them.
   */
  public static void onBandwidthEstimate(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
  }

  public static void onSurfaceChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int surfaceType) {
  }

  /**
   * Its argument has type com.google.android.exoplayer2.w.b, and nothing is read from it.
   */
  public static void onPlayerCommandsChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.w.b availableCommands) {
  }

  public static void onCues(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, CueGroup cueGroup) {
  }

  /**
   * Receives an int and two longs, and none of them is summed or compared.
   */
  public static void onDroppedFrames(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int droppedCount, long elapsedMs, long elapsedSinceLastFeedMs) {
  }

  /**
   * Takes com.google.android.exoplayer2.f0, not the PlaybackException that onPlayerError takes.
   */
  public static void onPlaybackExceptionChanged(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.f0 playbackException) {
  }

  public static void onMetadataEvent(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, MetadataHolder metadataHolder) {
  }

  public static void onMediaLoad(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, MediaLoadData mediaLoadData) {
  }

  /**
   * Takes a raw List, so elements of any type are accepted unchecked; the list is never iterated.
   */
  @Deprecated
  public static void onCuesList(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, List cues) {
  }

  /**
   * Same parameter list as onAudioSinkError, and both drop the exception.
   */
  public static void onAudioSinkErrorDetail(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, Exception e) {
  }

  /**
   * Deprecated; the trackType int and the counters go unused.
   */
  @Deprecated
  public static void onVideoEnabled(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int trackType, DecoderCounters counters) {
  }

  @Deprecated
  public static void onVideoDecoderInitializedDetail(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
  }

  @Deprecated
  public static void onVideoDisabled(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int trackType, DecoderCounters counters) {
  }

  /**
   * Same parameter list and same empty body as onVideoDecoderInitialized.
   */
  public static void onVideoDecoderInitializedExtra(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
  }

  /**
   * Deprecated; it takes a trackType int ahead of the decoder name, which no other decoder
   * callback here does.
   */
  @Deprecated
  public static void onVideoDecoderInitializedWithTime(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {
  }

  public static void onVideoDecoderReleased(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, String decoderName) {
  }

  @Deprecated
  public static void onVideoInputFormatChangedWithDrm(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int trackType, com.google.android.exoplayer2.m format) {
  }

  public static void onVideoEnabledDetail(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, DecoderCounters decoderCounters) {
  }

  /**
   * Takes com.google.android.exoplayer2.i, a different type from the PlaybackException taken by
   * onPlayerError.
   */
  public static void onPlayerErrorDetail(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.i error) {
  }

  public static void onVideoDisabledDetail(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, DecoderCounters decoderCounters) {
  }

  /**
   * Takes an int and a boolean, and checks neither.
   */
  public static void onDrmKeysRemoved(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int eventSourceId, boolean eventSourceIsMediaPeriod) {
  }

  /**
   * The long total and the int count are not divided or averaged here.
   */
  public static void onVideoFrameProcessingOffsetDetail(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, long totalOffsetUs, int frameCount) {
  }

  public static void onLoadStartedDetail(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, MediaLoadData mediaLoadData) {
  }

  @Deprecated
  public static void onAudioInputFormatChangedDetail(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.m format) {
  }

  /**
   * Takes only the listener and the EventTime, as onIdle and onSurfaceCreated do.
   */
  public static void onPlaybackStarted(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime) {
  }

  public static void onVideoInputFormatChangedWithDecoder(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, com.google.android.exoplayer2.m format, DecoderReuseEvaluation decoderReuseEvaluation) {
  }

  public static void onSurfaceCreated(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime) {
  }

  /**
   * Deprecated; it carries width, height, rotation degrees and a float ratio, none of which is
   * read, so a zero ratio causes no division.
   */
  @Deprecated
  public static void onVideoSizeChangedWithScale(PlaybackEventListener listener, PlaybackEventListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
  }
}
