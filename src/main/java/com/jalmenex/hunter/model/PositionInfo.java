/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.jalmenex.hunter.model;

public class PositionInfo {
}
