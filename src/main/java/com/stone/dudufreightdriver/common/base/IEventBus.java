package com.stone.dudufreightdriver.common.base;

/**
 * Marker: screens that implement it are registered with EventBus by their base class.
 */
public interface IEventBus {
}
