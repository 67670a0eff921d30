/*
 * Opens the drawer from its start edge. If the activity's binding or its drawerLayout is null, the
 * click does nothing.
 */
package listeners

import android.view.View
import androidx.core.view.GravityCompat
import com.norvozo.touchretouchremover.activities.MainActivity

/** Main's menu icon: opens the navigation drawer. */
class MenuClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding?.drawerLayout?.openDrawer(GravityCompat.START)
    }
}
