/*
 * An empty class: an instance carries no data, only its type.
 */
package com.stone.dudufreightdriver.ui.home.event;

public class CancelOrderSuceessEvent {
}
