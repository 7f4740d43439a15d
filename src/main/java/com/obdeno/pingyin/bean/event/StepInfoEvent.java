/*
 * Carries one int step count; it reads 0 until setStepInfo stores a value.
 */
package com.obdeno.pingyin.bean.event;

public class StepInfoEvent {

    /**
     * 本次运行走的步数
     */
    private int stepInfo;

    public int getStepInfo() {
        return stepInfo;
    }

    public void setStepInfo(int stepInfo) {
        this.stepInfo = stepInfo;
    }
}
