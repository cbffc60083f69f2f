package unnamed

import androidx.lifecycle.ViewModel

/** View model of VeldeviaDebugActivity; it holds no state of its own. */
class DebugViewModel : ViewModel()
