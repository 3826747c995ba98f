package com.belsario.yax.driver.home.bean;

import java.util.List;

/**
 * A charging pile near the driver (getParkAndEvsNear).
 */
public class Electric {
    private Loc loc;                    // 位置
    private String picture;             // 图片地址, 多张以逗号分隔
    private String detail;              // 描述
    private String parkNo;              // 编号

    public Loc getLoc() {
        return loc;
    }

    public String getPicture() {
        return picture;
    }

    public String getDetail() {
        return detail;
    }

    public String getParkNo() {
        return parkNo;
    }

    /**
     * A GeoJSON-style point: coordinates are [longitude, latitude].
     */
    public static class Loc {
        private List<Double> coordinates;

        public List<Double> getCoordinates() {
            return coordinates;
        }
    }
}
