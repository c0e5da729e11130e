/*
 * Immutable event object carrying one city name, set in the constructor.
 */
package com.prilatec.teddy.event;

/**
 * ClassName: ChangeCityNameEvent
 * Function: 切换城市事件
 */
public class ChangeCityNameEvent {
    private String cityName;

    public ChangeCityNameEvent(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
