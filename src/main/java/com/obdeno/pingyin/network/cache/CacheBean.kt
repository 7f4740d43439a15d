/*
 * Pairs cached text with a time value, which defaults to -1.
 */
package com.obdeno.pingyin.network.cache

/*缓存信息 */
class CacheBean (var time : Long = -1 , var content : String = "")
{
    override fun toString(): String {
        return "CacheBean(time=$time, content='$content')"
    }
}
