package com.veldevia.veldevia2c.ui.main

// Runs on the UI dispatcher when an offline project exists; it has no work of its own.
internal suspend fun activeEngineUiBlock() {
}
