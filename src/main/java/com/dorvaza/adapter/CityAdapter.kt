/*
 * Binds CityModel entries from the load-more base adapter into city_item rows and turns each tap
 * into navigation within CityActivity. The context passed in must be a CityActivity, because every
 * click casts it to one. A tap either hands the code and name back through CityActivity.setResult
 * or starts another CityActivity for the tapped code. Either way, the current screen's getpoint
 * flag is carried forward.
 */
package com.dorvaza.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorvaza.R
import com.dorvaza.model.CityModel
import com.dorvaza.model.IntentInfo
import com.dorvaza.ui.CityActivity
import com.dorvaza.util.IntentUtil

class CityAdapter(context: Context, list: List<Any>, reloadListener: ReloadListener) : LoadMoreRecyclerViewAdapter(context, list, reloadListener){


    override fun setItemLayout(parent: ViewGroup?): View =LayoutInflater.from(context).inflate(R.layout.city_item,parent,false)

    override fun setHeadLayout(parent: ViewGroup?): View {
       TODO("not implemented")
    }

    override fun bindHeader(holder: RecyclerView.ViewHolder?) {
       TODO("not implemented")
    }

    override fun bindData(holder: RecyclerView.ViewHolder?, position: Int) {
        var holder = holder as CityHolder
        // Every list element must be a CityModel, since position indexes the base adapter's list
        // directly and is cast without a check.
        var model :CityModel = list[position] as CityModel
        holder.name.text = model.name
        holder.itemView.setOnClickListener {
            // A six-character code is final: return it to the caller; otherwise open the next level
            if (model.code!!.length == 6){
                (context as CityActivity).setResult((context as CityActivity).intent.getBooleanExtra("getpoint",false) ,model.code,model.name)
            }else{
                // When getpoint is set, the next level receives it again, so the deeper screen
                // also passes true to setResult once a six-character code is reached.
                if ((context as CityActivity).intent.getBooleanExtra("getpoint",false) ){
                    (context  as CityActivity).startActivity(Intent(context,CityActivity::class.java).putExtra("getpoint",true).putExtra("code",model.code))
                }else{
                    // Without getpoint, only the code is passed, through IntentUtil and an
                    // IntentInfo pair.
                    IntentUtil.startActivity(context as Activity,CityActivity::class.java,IntentInfo("code",model.code))
                }
            }
        }
    }


    override fun getItemHolder(view: View?): RecyclerView.ViewHolder =CityHolder(view)




    override fun getHeaderHolder(view: View?): RecyclerView.ViewHolder {
        TODO("not implemented")
    }

    class CityHolder(view: View?):RecyclerView.ViewHolder(view){
        /**
         * city_item must contain a city_name view; the lookup is cast to TextView when the holder
         * is built.
         */
        var name = view?.findViewById<TextView>(R.id.city_name) as TextView
    }
}
