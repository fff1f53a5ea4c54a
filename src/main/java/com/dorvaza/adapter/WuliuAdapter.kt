/*
 * Lists WuliuModel records in wuliu_item rows, showing each record's phone, detail address and
 * name behind fixed label prefixes. A tap starts WuliuDetailActivity through IntentUtil, passing
 * the record's id under the "id" key. Because of that cast, the constructor context must be an
 * Activity. setLoadmore(false) is applied in init, before any row is bound.
 */
package com.dorvaza.adapter

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorvaza.R
import com.dorvaza.model.IntentInfo
import com.dorvaza.model.WuliuModel
import com.dorvaza.ui.WuliuDetailActivity
import com.dorvaza.util.IntentUtil

class WuliuAdapter(context: Context, list: List<*>, listener: ReloadListener) : LoadMoreRecyclerViewAdapter(context, list,listener){

    override fun setHeadLayout(parent: ViewGroup?): View {
       TODO("not implemented")
    }

    override fun bindHeader(holder: RecyclerView.ViewHolder?) {
       TODO("not implemented")
    }

    override fun bindData(holder: RecyclerView.ViewHolder?, position: Int) {
        // The list is typed List<*>, so this cast is the only check that each element is a
        // WuliuModel.
        var model :WuliuModel = list[position] as WuliuModel
        var holder =holder as WuliuHolder
        holder.phone.text = "电话：${model.phone}"
        holder.address.text = "地址：${model.addr_detail}"
        holder.name.text = "名称：${model.name}"
        holder.itemView.setOnClickListener {
            // Concatenating with an empty string passes id in its string form, whatever its
            // declared type.
            IntentUtil.startActivity(context as Activity,WuliuDetailActivity::class.java,IntentInfo("id",""+model.id))
        }

    }



    /**
     * WuliuHolder takes a non-null View, so the inflated view is asserted non-null here.
     */
    override fun getItemHolder(view: View?): RecyclerView.ViewHolder =WuliuHolder(view!!)

    override fun getHeaderHolder(view: View?): RecyclerView.ViewHolder {
        TODO("not implemented")
    }

    override fun setItemLayout(parent: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.wuliu_item,parent,false)
    }

    init {
        setLoadmore(false)
    }


    class WuliuHolder(itemview :View):RecyclerView.ViewHolder(itemview){
        /**
         * wuliu_item must define name, address and phone views; each lookup is cast to TextView
         * once, when the holder is created.
         */
        var name =itemview.findViewById<TextView>(R.id.name) as TextView
        var address =itemview.findViewById<TextView>(R.id.address) as TextView
        var phone =itemview.findViewById<TextView>(R.id.phone) as TextView
    }
}
