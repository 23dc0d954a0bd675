/*
 * Factory that CBPageAdapter calls each time it needs a fresh page view and its holder.
 */
package com.snail.jadeite.widget.convenientbanner;

/**
 * Makes the holder of one banner page. ConvenientBanner asks for a new holder for every page view
 * it creates.
 */
public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
