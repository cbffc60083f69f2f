package unnamed

/**
 * Interface for hosting a component that uses picture in picture mode.
 */
interface PictureInPictureModeHost {
    /**
     * Adds the listener to be called when its host changes picture-in-picture mode.
     *
     * @param listener The listener to invoke.
     */
    fun addOnPictureInPictureModeChangedListener(
        listener: ValueCallback2<PictureInPictureModeInfo>
    )

    /**
     * Removes a listener added previously by [addOnPictureInPictureModeChangedListener].
     *
     * @param listener The listener to remove.
     */
    fun removeOnPictureInPictureModeChangedListener(
        listener: ValueCallback2<PictureInPictureModeInfo>
    )
}
