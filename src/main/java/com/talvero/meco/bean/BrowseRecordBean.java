package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * One row of the browse record list.
 */
public class BrowseRecordBean implements Serializable {

}
