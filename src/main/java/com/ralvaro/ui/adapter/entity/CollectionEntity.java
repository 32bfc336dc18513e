/*
 * Holds the three display texts of one collection list row, and is Serializable so it can be
 * written with Java serialization.
 */
package com.ralvaro.ui.adapter.entity;

import java.io.Serializable;

public class CollectionEntity implements Serializable {

  public String name;
  public String action;
  public String msg;

  public CollectionEntity() {

  }

  public CollectionEntity(String name, String action, String msg) {
    this.name = name;
    this.action = action;
    this.msg = msg;
  }
}
