package com.belsario.yax.driver.home.bean;

/**
 * One entry of DriverScheduler's time list. No caller reads a field of it.
 */
public class SchedulerTimeDto {
}
