/*
 * Launches the system camera so it writes a photo into a newly inserted MediaStore image entry,
 * and reports that entry's URI as the pick result. display attaches the fragment at most once per
 * tag, either into a view container or headless. startRequest creates the entry, passes its URI as
 * EXTRA_OUTPUT and starts the capture; getActivityResultUri then returns that stored URI instead
 * of reading the result intent. pickImage creates a fresh PublishSubject, hands it to d and
 * returns uriObserver.
 */
package unnamed

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.qingmei2.rximagepicker.ui.BaseSystemPickerFragment
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CameraPickerFragment : BaseSystemPickerFragment(), ImagePicker {

    /**
     * Inserts an empty image row titled with the current local time as yyyyMMdd_HHmmss; the insert
     * may yield null, and activity!! throws if the fragment is detached.
     */
    private fun createImageUri(): Uri? {
        val contentResolver = activity!!.contentResolver
        val cv = ContentValues()
        cv.put(MediaStore.Images.Media.TITLE, SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()))
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
    }

    override fun display(activity: FragmentActivity, containerId: Int, callback: PickerCallback?) {
        val fragmentManager: FragmentManager = activity.supportFragmentManager

        // Skipping the add when the tag is already present keeps repeated display calls from
        // attaching a second copy.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()

            // A containerId of 0 adds the fragment with no view container.
            if (containerId != 0) {
                transaction.add(containerId, this, tag)
            } else {
                transaction.add(this, tag)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    override fun startRequest() {
        if (!c()) {
            return
        }
        // Kept in a field so that getActivityResultUri can return the URI after the camera has
        // written to it.
        resultUri = createImageUri()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, resultUri)
        startActivityForResult(intent, 101)
    }

    private var resultUri: Uri? = null

    /**
     * The data intent is ignored, since the output location was fixed before the capture started.
     */
    override fun getActivityResultUri(data: Intent?): Uri? {
        return resultUri
    }

    override fun pickImage(): rg3<PickResult> {
        val publishSubject: PublishSubject<PickResult> = PublishSubject.create()
        d(publishSubject)
        return uriObserver
    }
}
