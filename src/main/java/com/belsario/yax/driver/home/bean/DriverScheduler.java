/*
 * Wraps one list of SchedulerTimeDto entries behind a get and set pair; the list is null until
 * set.
 */
package com.belsario.yax.driver.home.bean;

import java.util.List;

public class DriverScheduler {
    private List<SchedulerTimeDto> schedulerTimeDto;

    public List<SchedulerTimeDto> getSchedulerTimeDto() {
        return schedulerTimeDto;
    }

    public void setSchedulerTimeDto(List<SchedulerTimeDto> schedulerTimeDto) {
        this.schedulerTimeDto = schedulerTimeDto;
    }
}
