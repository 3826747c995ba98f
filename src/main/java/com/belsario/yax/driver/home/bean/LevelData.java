/*
 * Serializable record of one level: minimum score, description, linked award ids and timestamps,
 * all held in public String fields.
 */
package com.belsario.yax.driver.home.bean;

import java.io.Serializable;

/**
 * 等级数据
 */
public class LevelData implements Serializable {

    public String id;
    public String operater;
    public String scoreMin;
    public String levelDesc;
    public String updateTime;
    public String levelAwardIds;
    public String createTime;
}
