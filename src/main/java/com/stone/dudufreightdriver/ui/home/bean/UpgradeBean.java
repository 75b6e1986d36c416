package com.stone.dudufreightdriver.ui.home.bean;

/**
 * Reply of the upgrade check; no field is read.
 */
public class UpgradeBean {
}
