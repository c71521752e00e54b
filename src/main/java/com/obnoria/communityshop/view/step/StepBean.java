package com.obnoria.communityshop.view.step;

/**
 * One step of an order's progress: state 1 done, 0 the current step, -1 not reached.
 */
public class StepBean {
    private String name;
    private int state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
