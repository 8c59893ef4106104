/*
 * Maps each tier to the lowercase string that entitlement type values are matched against.
 */
package com.lorviro.base.entity.login

enum class ConnectEntityType(val type:String) {
    BASE("base"),
    PREMIUM("premium"),
    PRO("pro");

}
