/*
 * Adds nothing to BaseBean, so only the shared envelope fields are parsed.
 */
package com.snail.jadeite.model.bean;

@SuppressWarnings("serial")
public class StoneImage extends BaseBean {
}
