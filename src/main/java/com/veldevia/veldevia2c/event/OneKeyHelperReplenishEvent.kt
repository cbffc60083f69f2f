/*
 * Carries an image file that may be null, so receivers must check it before use.
 */
package com.veldevia.veldevia2c.event

import java.io.File

class OneKeyHelperReplenishEvent(val imageFile: File?)
