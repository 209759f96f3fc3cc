/*
 * The hair-colour list: a swatch per colour, the chosen one framed. A tap hands on a bitmap of
 * that colour and its position.
 */
package com.example.libhaircolor.data.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.libhaircolor.R
import com.example.libhaircolor.data.entities.DataHair

/**
 * Each click only reports a 1x1 ARGB_8888 bitmap of the parsed colour and the row's position. The
 * frame moves only when the caller passes that position to checkBgPosition.
 */
class HairAdapter(
    private val listHair: ArrayList<DataHair>,
    private val onClick: (Bitmap, Int) -> Unit
) : RecyclerView.Adapter<HairAdapter.HairHolder>() {
    private var positionSelect = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HairHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hair_color, parent, false))

    override fun getItemCount() = listHair.size

    override fun onBindViewHolder(holder: HairHolder, position: Int) {
        val color = Color.parseColor(listHair[position].color)
        holder.itemView.findViewById<View>(R.id.viewHairColor).setBackgroundColor(color)
        // Both branches set the background because holders are recycled; without the transparent
        // case a reused row would keep the white frame.
        holder.itemView.setBackgroundColor(if (position == positionSelect) Color.WHITE else Color.TRANSPARENT)
        holder.itemView.setOnClickListener {
            onClick(Bitmap.createBitmap(intArrayOf(color), 1, 1, Bitmap.Config.ARGB_8888), position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun checkBgPosition(position: Int) {
        positionSelect = position
        // Rebinds every row so that the old and new selected rows both repaint, and rebuilds each
        // click listener with its current position.
        notifyDataSetChanged()
    }

    class HairHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
