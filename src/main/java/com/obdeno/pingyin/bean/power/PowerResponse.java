/*
 * Holds four String values named spirit, spiritlimit, last_time and advspirit, each with a getter
 * and setter; numbers such as the sample 8 stay as text until parsed.
 */
package com.obdeno.pingyin.bean.power;

public class PowerResponse {

    /**
     * spirit : 8
     * spiritlimit : 8
     * last_time : 1497807000
     * advspirit : 0
     */

    private String spirit;
    private String spiritlimit;
    /**
     * last_time keeps its underscore so the field name matches the sample key exactly; it is
     * stored as a String with no conversion.
     */
    private String last_time;
    private String advspirit;

    public String getAdvspirit() {
        return advspirit;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getSpirit() {
        return spirit;
    }

    public String getSpiritlimit() {
        return spiritlimit;
    }

    public void setAdvspirit(String advspirit) {
        this.advspirit = advspirit;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setSpirit(String spirit) {
        this.spirit = spirit;
    }

    public void setSpiritlimit(String spiritlimit) {
        this.spiritlimit = spiritlimit;
    }

}
