package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * One row of the new comments list.
 */
public class NewCommentBean implements Serializable {

}
