/*
 * Empty marker type with no fields, so only its class carries meaning.
 */
package com.stone.dudufreightdriver.ui.home.bean;

public class PaySuccessEvent {

}
