/*
 * An empty marker class; receiving an instance is the whole signal.
 */
package com.snail.jadeite.event;

public class AsyNoLoginEvent {
}
