package com.belsario.yax.driver.home.bean;

/**
 * The evaluation stored for an order (order/evaluation/driverGetEvaluation).
 */
public class CommentDetail {
    private String star;                // 星级, 如 "5"

    public String getStar() {
        return star;
    }
}
