package listeners

import android.app.Activity
import android.app.Dialog
import android.os.Environment
import android.view.View
import com.norvozo.touchretouchremover.activities.PreviewActivity
import remove.unwanted.`object`.R
import java.io.File

/** Preview's delete: asks, then deletes the saved image and closes the preview. */
class RepostClickListener(private val activity: Activity, action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = Dialog(activity)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.delete_dialog)
        dialog.findViewById<View>(R.id.deleteBtn).setOnClickListener {
            // Saved images live in Pictures/Object Remover; file and provider uris both end with the name
            val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            File(pictures, "Object Remover/" + PreviewActivity.previewUri?.lastPathSegment).delete()
            dialog.dismiss()
            activity.finish()
        }
        dialog.findViewById<View>(R.id.cancelBtn).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
