/*
 * Holds a connection's id, status and entitlement, and derives VIP status from the entitlement.
 */
package com.lorviro.base.entity.login

data class FnConnectInfoModel(
    val connectId:String? = null,
    val connectStatus:String? = null,
    val connectEntitlement: ConnectEntitlement? = null
)
{
    fun isVip():Boolean{
         // The match is exact and case-sensitive, so only "pro" or "premium" gives true; "base", a
         // null entitlement or a null type gives false.
         if((connectEntitlement?.type== ConnectEntityType.PRO.type)||(connectEntitlement?.type==ConnectEntityType.PREMIUM.type))
         {
             return true
         }else{
             return false
         }
    }
}
