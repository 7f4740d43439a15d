/*
 * Enumerates share targets; ALL is its only constant.
 */
package com.obdeno.pingyin.util

enum class SharePlatform {
    ALL
}
