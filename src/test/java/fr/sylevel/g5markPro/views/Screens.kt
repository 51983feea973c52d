package fr.sylevel.g5markPro.views

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import melnenix.Services.SystemJobs
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What a user does with the app's screens and what they see of them. */
object Screens {
    /** The intent the home screen starts the app with: its manifest's MAIN/LAUNCHER activity. */
    fun launcher(app: Application): Intent {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("a MAIN/LAUNCHER activity in the manifest", intent)
        return intent!!
    }

    /** Starts the activity [intent] names, as the system does, up to resumed and shown. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()

    /** The next activity [from] (or the application, for [from] null) asked the system to start. */
    fun started(app: Application, from: Activity?, what: String, timeoutMs: Long = 30_000): Intent {
        var intent: Intent? = null
        SystemJobs.runUntil(what, timeoutMs) {
            intent = if (from != null) shadowOf(from).nextStartedActivity else shadowOf(app).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The texts the user sees in [view]: those of its shown TextViews (buttons, fields...), in order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }

    /** Each row of a list as it is drawn: the texts of the view its adapter makes for it. */
    fun rows(list: AdapterView<*>): List<List<String>> =
        (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list)) }

    @Suppress("UNCHECKED_CAST")
    fun rows(list: RecyclerView): List<List<String>> {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(it))
            adapter.bindViewHolder(holder, it)
            texts(holder.itemView)
        }
    }

    /** The colours of the circles [view] draws (the timeline's step nodes). */
    fun drawnCircles(view: View): List<Int> {
        val colors = ArrayList<Int>()
        view.draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                colors.add(paint.color)
            }
        })
        return colors
    }

    /** The view tree as text: class, id name and text of each view, indented by depth. */
    fun tree(view: View, depth: Int = 0): String {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val line = buildString {
            append("  ".repeat(depth)).append(view.javaClass.name)
            if (id != null) append(" #").append(id)
            if (view.visibility != View.VISIBLE) append(if (view.visibility == View.GONE) " (gone)" else " (invisible)")
            if (view is TextView && view.text.isNotEmpty()) append(" \"").append(view.text.toString().replace("\n", "\\n")).append('"')
            else if (view is TextView && !view.hint.isNullOrEmpty()) append(" hint \"").append(view.hint).append('"')
        }
        val children = if (view is ViewGroup) (0 until view.childCount).joinToString("") { tree(view.getChildAt(it), depth + 1) } else ""
        return line + "\n" + children
    }
}
