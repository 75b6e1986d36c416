/*
 * Declares an empty type; instances carry no data beyond the type itself.
 */
package com.stone.dudufreightdriver.common.event;

public class UpdateStatus {
}
