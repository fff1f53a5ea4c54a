/*
 * Creates wuliu_item rows wrapped in AdviceHolder, which looks up only the name TextView. Binding
 * casts each holder back to AdviceHolder.
 */
package com.dorvaza.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorvaza.R

class WuliuAdaviceAdapter : BaseRecyclerViewAdapter(){
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        var holder = holder as AdviceHolder
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated against parent without attaching it, and RecyclerView adds it
        // itself.
        var view = LayoutInflater.from(context).inflate(R.layout.wuliu_item,parent,false)
        return AdviceHolder(view)
    }

    class AdviceHolder(view: View?):RecyclerView.ViewHolder(view){
        var name = view!!.findViewById<TextView>(R.id.name) as TextView
    }
}
