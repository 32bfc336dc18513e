/*
 * Marks entries that ConditionGridPopup shows as full-width group headers.
 */
package com.solritec.popup;

public abstract class ConditionGroupBean extends ConditionBean {

}
