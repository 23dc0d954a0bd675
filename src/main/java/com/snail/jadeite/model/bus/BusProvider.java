/*
 * A static holder for one Bus created when the class loads; the private constructor prevents
 * instances.
 */
package com.snail.jadeite.model.bus;

import com.squareup.otto.Bus;

/**
 * The app's one event bus; every post happens on the main thread.
 */
public final class BusProvider {

    private static Bus bus = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return bus;
    }
}
