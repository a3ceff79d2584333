/* Stand-in for the HMS update SDK: the info of a newer version, passed as an Intent extra. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
