/*
 * Builds a new list of six fixed entries on each call. Each entry names one piece of device
 * information (location, IMSI, IMEI, installed apps, serial number, MAC), what is gathered, and
 * why.
 */
package com.ralvaro.ui.bean;

import com.ralvaro.ui.adapter.entity.CollectionEntity;

import java.util.ArrayList;
import java.util.List;

public class InitCollectionUtils {

  public static List<CollectionEntity> initCollectionPermission() {
    List<CollectionEntity> list = new ArrayList<>();
    list.add(new CollectionEntity("获取位置信息", "获取用户当前地理位置信息", "根据位置提供当前区域的服务"));
    list.add(new CollectionEntity("获取IMSI", "获取用户设备标识", "辅助判断用户设备与帐号安全性"));
    list.add(new CollectionEntity("获取IMEI", "获取用户设备标识", "辅助判断用户设备与帐号安全性"));
    list.add(new CollectionEntity("获取设备安装列表", "获取用户设备安装列表", "判断用户当前应用环境是否安全"));
    list.add(new CollectionEntity("获取设备序列号", "获取当前设备序列号", "辅助判断用户设备与帐号安全性"));
    list.add(new CollectionEntity("获取MAC", "获取用户设备MAC地址", "辅助判断用户设备与帐号安全性"));
    return list;
  }
}
