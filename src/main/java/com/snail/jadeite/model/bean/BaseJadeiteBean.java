/*
 * An empty base type; subclasses such as CrowBean gain no fields or methods from it.
 */
package com.snail.jadeite.model.bean;

public class BaseJadeiteBean {
}
