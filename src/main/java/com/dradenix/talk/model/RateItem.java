/*
 * Holds one labeled value next to a base value; getChangeRate gives the percentage change from
 * base to current as text formatted by AppUtils.formatFloat.
 */
package com.dradenix.talk.model;

import com.dradenix.talk.util.AppUtils;

public class RateItem {
    int type;
    int idx;
    String label;
    String detail;
    int current;
    int base;
    int rateFlag;

    public RateItem(int type, int idx, String label, String detail, int current, int base, int rateFlag) {
        this.type = type;
        this.idx = idx;
        this.label = label;
        this.detail = detail;
        this.current = current;
        this.base = base;
        this.rateFlag = rateFlag;
    }

    public int getIdx() {
        return idx;
    }

    public String getLabel() {
        return label;
    }

    public int getCurrent() {
        return current;
    }

    public String getChangeRate() {
        // A zero base returns "0.00" instead of dividing by zero.
        if (base == 0) {
            return "0.00";
        } else {
            // Computed in float to avoid integer truncation: current 110, base 100 gives 10.0;
            // current 50, base 200 gives -75.0.
            float rate = ((float) current - (float) base) / (float) base * 100f;
            return AppUtils.formatFloat(rate);
        }
    }

    public int getType() {
        return type;
    }
}
