/*
 * Adds no members; it behaves exactly like OrderEntity under its own type.
 */
package com.dorvaza.model.order;

public class OrderInfoEntity extends OrderEntity {
}
