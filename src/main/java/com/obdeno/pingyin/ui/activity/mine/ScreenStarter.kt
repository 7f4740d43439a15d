package com.obdeno.pingyin.ui.activity.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Starts a screen from any context (a new task when it isn't an activity); a null context starts
 * nothing.
 */
internal fun startScreen(context: Context?, screen: Class<out Activity>, fill: Intent.() -> Unit = {}) {
    context ?: return
    val intent = Intent(context, screen).apply(fill)
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * One row layout per item, filled by bind; shows the empty view instead when there are none.
 */
internal class SimpleListAdapter<T>(private val layout: Int, private val items: List<T>, private val bind: (View, T) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(holder.itemView, items[position])

    override fun getItemCount(): Int = items.size
}

internal fun <T> RecyclerView.showList(empty: View, layout: Int, items: List<T>?, bind: (View, T) -> Unit) {
    val list = items.orEmpty()
    layoutManager = LinearLayoutManager(context)
    adapter = SimpleListAdapter(layout, list, bind)
    empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
}
