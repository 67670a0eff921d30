package listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import com.norvozo.touchretouchremover.activities.PreviewActivity
import java.io.File

/** Preview's share: sends the previewed image. */
class ShareClickListener(private val activity: Activity, action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        var uri = PreviewActivity.previewUri
        // A saved image opened from the list comes as a file uri: share it through the provider
        if (uri?.scheme == "file") {
            uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(uri.path!!))
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/png"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
