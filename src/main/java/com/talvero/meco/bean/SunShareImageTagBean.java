package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * A tag placed on a share's picture: point_x and point_y are percentages of the side, direction 4
 * puts the text on the left.
 */
public class SunShareImageTagBean implements Serializable {

    private String tagname;
    private int type;
    private int direction;
    private double point_x;
    private double point_y;

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public double getPoint_x() {
        return point_x;
    }

    public void setPoint_x(double point_x) {
        this.point_x = point_x;
    }

    public double getPoint_y() {
        return point_y;
    }

    public void setPoint_y(double point_y) {
        this.point_y = point_y;
    }
}
