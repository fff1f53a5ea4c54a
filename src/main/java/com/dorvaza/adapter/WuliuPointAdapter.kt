/*
 * Shows a list of plain strings in city_item rows and returns the tapped string to the hosting
 * WuliuPointActivity through its setResult. The constructor context must be that activity, since
 * each click casts it to one. Every list element must be a String.
 */
package com.dorvaza.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorvaza.R
import com.dorvaza.ui.WuliuPointActivity

class WuliuPointAdapter(context: Context, list: List<Any>, reloadListener: ReloadListener) : LoadMoreRecyclerViewAdapter(context, list, reloadListener){

    override fun setItemLayout(parent: ViewGroup?): View =LayoutInflater.from(context).inflate(R.layout.city_item,parent,false)

    override fun setHeadLayout(parent: ViewGroup?): View {
       TODO("not implemented")
    }

    override fun bindHeader(holder: RecyclerView.ViewHolder?) {
       TODO("not implemented")
    }

    override fun bindData(holder: RecyclerView.ViewHolder?, position: Int) {
        var holder = holder as CityHolder
        // position indexes the base adapter's list directly, so a non-String element makes this
        // cast throw.
        var model :String = list[position] as String
        holder.name.text = model
        // Each bind replaces the row's listener, so a tap returns the string most recently bound
        // to that row.
        holder.itemView.setOnClickListener {
            (context as WuliuPointActivity).setResult(model)
        }
    }


    override fun getItemHolder(view: View?): RecyclerView.ViewHolder =CityHolder(view)




    override fun getHeaderHolder(view: View?): RecyclerView.ViewHolder {
        TODO("not implemented")
    }

    class CityHolder(view: View?): RecyclerView.ViewHolder(view){
        /**
         * city_item must contain city_name; the lookup result is cast to TextView when the holder
         * is built.
         */
        var name = view?.findViewById<TextView>(R.id.city_name) as TextView
    }
}
