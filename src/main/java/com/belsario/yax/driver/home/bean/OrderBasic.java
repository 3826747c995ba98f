/*
 * Serializable holder of two order ratios, for bad evaluations and finished payments. Both are
 * kept as Strings behind get and set pairs, so any numeric use needs parsing.
 */
package com.belsario.yax.driver.home.bean;

import java.io.Serializable;

public class OrderBasic implements Serializable {
    private String badEvaluationRatio;
    private String payFinishRatio;

    public String getBadEvaluationRatio() {
        return badEvaluationRatio;
    }

    public void setBadEvaluationRatio(String badEvaluationRatio) {
        this.badEvaluationRatio = badEvaluationRatio;
    }

    public String getPayFinishRatio() {
        return payFinishRatio;
    }

    public void setPayFinishRatio(String payFinishRatio) {
        this.payFinishRatio = payFinishRatio;
    }
}
