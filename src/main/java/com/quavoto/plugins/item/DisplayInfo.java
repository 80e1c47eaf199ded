package com.quavoto.plugins.item;

/**
 * Display options handed to an ad's play; no option is defined yet.
 */
public class DisplayInfo {
}
