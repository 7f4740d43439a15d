/*
 * Shows answer choices as tappable text rows and reacts to each tap. A correct choice turns
 * white-on-pressed and reports its question id, coin amount and report flag to the listener. A
 * wrong choice turns yellow-on-error and sets an error flag kept in PreferenceUtil. A later
 * correct tap with that flag set halves the coin amount and clears the flag. The flag is also
 * reset to false each time a view holder is created.
 */
package com.obdeno.pingyin.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdeno.pingyin.R
import com.obdeno.pingyin.bean.PinYinResponse
import com.obdeno.pingyin.util.PreferenceUtil

class PinYinAdapter(private val context: Context?, private val items: List<PinYinResponse>?, val onItemClickListener: OnItemClickListener):
        RecyclerView.Adapter<PinYinAdapter.PinYinViewHolder>(), View.OnClickListener {

    private val answerErrorKey = "isAnswerError"

    override fun getItemCount(): Int {
        // A null list gives zero rows, so the non-null assertion in onBindViewHolder is only
        // reached when items is set.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: PinYinViewHolder, position: Int) {
        holder.bind(items!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinYinViewHolder {
        val rootView = View.inflate(context, R.layout.item_pin_yin, null)
        // This runs once per created holder, not per bind, so the error flag is cleared whenever
        // RecyclerView inflates a new row.
        PreferenceUtil.getInstance().put(answerErrorKey, false)
        return PinYinViewHolder(rootView)
    }

    override fun onClick(view: View) {

    }


    inner class PinYinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        private val textView = itemView.findViewById<TextView>(R.id.item_one_text)
        fun bind(item: PinYinResponse)  {
            textView?.text = item.name
            // The listener is set again on every bind, so it always captures the item currently
            // shown in this holder.
            textView?.setOnClickListener{
                if(item.isTrueAnswer){
                    textView?.setBackgroundResource(R.drawable.item_one_press)
                    if (context != null) {
                        textView?.setTextColor(context.resources.getColor(R.color.white))
                    }
                    //之前答错过则金币减半，并清除答错标记
                    val coin =  if(PreferenceUtil.getInstance().get(answerErrorKey, false)){
                        val coins = item.coin.toInt()
                        PreferenceUtil.getInstance().put(answerErrorKey, false)
                        (coins / 2).toString()
                    }else{
                        item.coin
                    }
                    onItemClickListener.onAnswer(item.questionId, coin, item.isReport)
                }else{
                    // The flag is stored in preferences rather than on the holder, so the next
                    // correct tap in any row sees it.
                    PreferenceUtil.getInstance().put(answerErrorKey, true)
                    textView?.setBackgroundResource(R.drawable.item_one_error)
                    if (context != null) {
                        textView?.setTextColor(context.resources.getColor(R.color.yellow))
                    }
                }
            }
        }
    }

    /**
     * This is called only for correct answers, with the coin already adjusted for earlier wrong
     * taps.
     */
    interface OnItemClickListener{
        fun onAnswer(questionId: String, coin: String, report: Boolean)
    }

}
