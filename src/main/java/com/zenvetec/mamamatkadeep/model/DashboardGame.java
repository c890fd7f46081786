/*
 * Holds one market or game as Gson reads it, filling the private fields by their snake_case JSON
 * names. With no setters, values change only through parsing. Times stay as text such as "00:01",
 * and any key the JSON lacks stays null.
 */
package com.zenvetec.mamamatkadeep.model;

import java.util.List;

/**
 * One market or game of the dashboard, as Gson reads it from the app's data.
 */
public class DashboardGame {
    private String game_name;
    private String result;
    private String market_status;
    private String open_time;
    private String close_time;
    private String time1;
    private String time2;
    /**
     * Stays null when a game's JSON has no chart key.
     */
    private List<DashboardGameResult> chart;

    public String getGame_name() {
        return game_name;
    }

    public String getResult() {
        return result;
    }

    public String getMarket_status() {
        return market_status;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public List<DashboardGameResult> getChart() {
        return chart;
    }
}
