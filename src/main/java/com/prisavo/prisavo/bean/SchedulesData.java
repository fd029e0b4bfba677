/*
 * Carries one bus run parsed from the server, plus one derived display text; it is Serializable so
 * it can travel in an Intent or Bundle extra.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

/**
 * A bus run (searchSchedules): departure station and time ("HH:mm"), destination, full fare,
 * seats left, whether it can be bought (iscansell 1 = yes), distance, and the codes the order
 * sends back.
 */
public class SchedulesData implements Serializable {

    private String departorgcode;
    private String departorgname;
    private String departtime;
    private String schedulecode;
    private String reachstationcode;
    private String reachstationname;
    private String seattype;
    private String vehicletype;
    private String rundistance;
    /**
     * These are primitives, so a key missing from the JSON leaves 0 rather than null: no fullprice
     * reads as a fare of 0.0, no residualnumber as 0 seats left.
     */
    private double fullprice;
    private int residualnumber;
    private int iscansell;

    public String getDepartorgcode() {
        return departorgcode;
    }

    public String getDepartorgname() {
        return departorgname;
    }

    public String getDeparttime() {
        return departtime;
    }

    public String getSchedulecode() {
        return schedulecode;
    }

    public String getReachstationcode() {
        return reachstationcode;
    }

    public String getReachstationname() {
        return reachstationname;
    }

    public String getSeattype() {
        return seattype;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public String getRundistance() {
        return rundistance;
    }

    public double getFullprice() {
        return fullprice;
    }

    public int getResidualnumber() {
        return residualnumber;
    }

    public int getIscansell() {
        return iscansell;
    }

    /**
     * Only the exact value 1 gives the can-buy text; 0, a missing key (which leaves 0) or any
     * other number such as 2 gives the cannot-buy text.
     */
    public String getIscansellToStr() {
        return iscansell == 1 ? "可购" : "不可购";
    }
}
