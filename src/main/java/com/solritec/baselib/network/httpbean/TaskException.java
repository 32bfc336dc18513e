/*
 * A checked exception that carries a numeric status and a description; getMessage returns the
 * toString form, so logs show both values.
 */
package com.solritec.baselib.network.httpbean;

public class TaskException extends Exception {

  private static final long serialVersionUID = 9106188399276740144L;

  public int            status;
  public String         desc;

  public TaskException(int status, String desc) {
    this.status = status;
    this.desc = desc;
  }

  /**
   * Status stays 0 here, and the detail message passed to super never shows in getMessage.
   */
  public TaskException(String detailMessage, String desc) {
    super(detailMessage);
    this.desc = desc;
  }

  @Override
  public String getMessage() {
    return toString();
  }

  @Override
  public String toString() {
    return "TaskException{"
        + "status_code="
        + status
        + ", desc='"
        + desc
        + '\''
        + '}';
  }
}
