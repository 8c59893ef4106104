/*
 * Holds a total, -1 when absent, and a list of ActorModel entries, and returns filtered copies of
 * that list.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActorListModel(
    @SerializedName("total")
    var total: Int = -1,

    @SerializedName("list")
    var list: ArrayList<ActorModel> = ArrayList()
) : Serializable {

    // For seasons only actors are kept; entries without a name are always dropped
    fun sortListData(type:String=""):ArrayList<ActorModel>{
        val actorList = ArrayList<ActorModel>()
        // The match is exact and case-sensitive, so "season" or the default empty type takes the
        // else branch.
        if (type == "Season"){
            actorList.addAll(list.filter { it.isActor() && !it.name.isNullOrEmpty() })
        }else{
            actorList.addAll(list.filter {!it.name.isNullOrEmpty() })
        }
        return actorList
    }
}
