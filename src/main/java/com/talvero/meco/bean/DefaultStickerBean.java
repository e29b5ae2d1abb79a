/*
 * Carries the default sticker's id and picture, plus a tag name and an int type, with plain
 * accessors. tagname and type have the same names and types as in AddTagBean, so one bean can be
 * filled from the other field by field.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * The default sticker of mecoo/barPaper/getPasterListAndDefaultData.htm, with the tag it brings.
 */
public class DefaultStickerBean implements Serializable {

    /**
     * paster_id is an int, so an unset id reads as 0.
     */
    private int paster_id;
    private String pic;
    private String tagname;
    private int type;

    public int getPaster_id() {
        return paster_id;
    }

    public void setPaster_id(int paster_id) {
        this.paster_id = paster_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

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
}
