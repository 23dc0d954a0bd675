/*
 * Declares no members; it holds only what BaseBean defines, under its own type.
 */
package com.snail.jadeite.model.bean;

public class SignBean extends BaseBean {
}
