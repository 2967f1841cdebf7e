package com.jalmenex.hunter.model;

/**
 * Empty class that declares no fields or methods of its own.
 */
public class MsgSystemListInfo {
}
