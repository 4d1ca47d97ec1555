/*
 * Plain enum of eleven constants with no fields, constructors or methods of its own.
 */
package com.prilevio.core;

/**
 * The channels that GMChannel, GMConfigParser and GMAdManager switch on.
 */
public enum GMChannelEnum {
    GMMLiang,
    GMMZU,
    GM2333,
    GM4399,
    GMJYou,
    GMOPPO,
    GMTTap,
    GMVIVO,
    GMYYBao,
    GMHYKBao,
    GMXiaoMi
}
