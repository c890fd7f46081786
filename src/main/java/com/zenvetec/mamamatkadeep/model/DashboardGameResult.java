package com.zenvetec.mamamatkadeep.model;

import java.io.Serializable;

/**
 * One dated row of a game's chart. Serializable, since the chart list travels in an Intent.
 */
public class DashboardGameResult implements Serializable {
    /**
     * Strings serialize, so a chart list of these rows can travel in an Intent extra.
     */
    private String date;
    private String one;
    private String two;
    private String three;

    public String getDate() {
        return date;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }
}
