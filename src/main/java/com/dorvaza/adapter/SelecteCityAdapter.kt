/*
 * Shows a list whose items may be CityModel objects or plain strings, both rendered into the
 * city_name text of city_item rows. The adapter handles no click itself. Each tapped row reports
 * its position to the ItemClickListener given through setItemListener.
 */
package com.dorvaza.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorvaza.R
import com.dorvaza.model.CityModel

class SelecteCityAdapter(context: Context, list: List<Any>, reloadListener: ReloadListener?) : LoadMoreRecyclerViewAdapter(context, list,reloadListener){

    init {
        setLoadmore(false)
    }

    override fun setItemLayout(parent: ViewGroup?): View =LayoutInflater.from(context).inflate(R.layout.city_item,parent,false)

    override fun setHeadLayout(parent: ViewGroup?): View {
       TODO("not implemented")
    }

    override fun bindHeader(holder: RecyclerView.ViewHolder?) {
       TODO("not implemented")
    }

    override fun bindData(holder: RecyclerView.ViewHolder?, position: Int) {
        var holder = holder as CityHolder
        // Both type checks run on every bind; an element of any other type sets no text here.
        if ( list[position] is CityModel){
            var model :CityModel = list[position] as CityModel
            holder.name.text = model.name
        }
        if (list[position] is String){
            var model = list[position] as String
            holder.name.text = model
        }

        holder.itemView.setOnClickListener {
            // The position captured is the one from this bind, and listener is asserted non-null,
            // so setItemListener must be called before the first tap.
            this.listener!!.onItem(position)
        }
    }


    override fun getItemHolder(view: View?): RecyclerView.ViewHolder =CityHolder(view)


    class CityHolder(view: View?): RecyclerView.ViewHolder(view){
        var name = view?.findViewById<TextView>(R.id.city_name) as TextView
    }

    override fun getHeaderHolder(view: View?): RecyclerView.ViewHolder {
        TODO("not implemented")
    }


    /**
     * Stays null until setItemListener is called, and receives the position of every tapped row.
     */
    var listener:ItemClickListener?=null

    fun setItemListener(listener: ItemClickListener){
        this.listener = listener
    }
}
