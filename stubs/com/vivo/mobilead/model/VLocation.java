/*
 * Stand-in for vivo's ads SDK, which is not served by any registry: only the members that the
 * project calls, enough for its code to run.
 */
package com.vivo.mobilead.model;

public class VLocation {
}
